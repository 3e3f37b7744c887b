/*
 * Checked exception holding either a numeric code or a text, set by the matching constructor.
 * getMessage stays null, so callers read the fields.
 */
package vn.mk.SdkExceptions;

public class ContextNullException extends Exception {

    public int errorCode;
    public String errorString;
    
    public ContextNullException() {}

    public ContextNullException(int errorCode) {
        super();
        this.errorCode = errorCode;
    }

    public ContextNullException(String errorString) {
        this.errorString = errorString;
    }
}
