/*
 * Checked exception whose code or text lives only in its public fields. The unused field keeps its
 * default of 0 or null.
 */
package vn.mk.SdkExceptions;

public class DecryptFailedException extends Exception {
    public int errorCode;
    public String errorString;

    public DecryptFailedException() {}

    public DecryptFailedException(int errorCode) {
        super();
        this.errorCode = errorCode;
    }

    public DecryptFailedException(String errorString) {
        this.errorString = errorString;
    }
    
    
}
