/*
 * Checked exception that carries a code or a text chosen by the constructor. Nothing is passed to
 * Exception, so getMessage stays null.
 */
package vn.mk.SdkExceptions;

public class NotLoginException extends Exception {

    public int errorCode;
    public String errorString;

    public NotLoginException() {}

    public NotLoginException(int errorCode) {
        super();
        this.errorCode = errorCode;
    }

    public NotLoginException(String errorString) {
        this.errorString = errorString;
    }
    
    
}
