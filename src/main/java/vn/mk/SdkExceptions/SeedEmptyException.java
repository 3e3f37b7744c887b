/*
 * Checked exception holding an error code or an error text in public fields. getMessage stays null
 * since neither reaches super.
 */
package vn.mk.SdkExceptions;

public class SeedEmptyException extends Exception {
    public int errorCode;
    public String errorString;

    public SeedEmptyException() {}

    public SeedEmptyException(int errorCode) {
        super();
        this.errorCode = errorCode;
    }

    public SeedEmptyException(String errorString) {
        this.errorString = errorString;
    }

}
