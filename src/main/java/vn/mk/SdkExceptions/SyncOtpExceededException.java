/*
 * Checked exception carrying a numeric code or a text in its public fields. The constructor used
 * decides which field is set.
 */
package vn.mk.SdkExceptions;

public class SyncOtpExceededException extends Exception {
    public int errorCode;
    public String errorString;

    public SyncOtpExceededException() {}

    public SyncOtpExceededException(int errorCode) {
        super();
        this.errorCode = errorCode;
    }

    public SyncOtpExceededException(String errorString) {
        this.errorString = errorString;
    }

}
