/*
 * Checked exception whose public fields hold an error code or an error string. Neither value is
 * passed to Exception, so getMessage returns null.
 */
package vn.mk.SdkExceptions;

public class UserIdNotExistedException extends Exception {
    public int errorCode;
    public String errorString;

    public UserIdNotExistedException() {}

    public UserIdNotExistedException(int errorCode) {
        super();
        this.errorCode = errorCode;
    }

    public UserIdNotExistedException(String errorString) {
        this.errorString = errorString;
    }

}
