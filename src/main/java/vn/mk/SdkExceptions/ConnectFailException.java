/*
 * Checked exception that carries an error code or an error text in public fields. Neither reaches
 * super, so getMessage stays null.
 */
package vn.mk.SdkExceptions;

public class ConnectFailException extends Exception {
    public int errorCode;
    public String errorString;

    public ConnectFailException() {}

    public ConnectFailException(int errorCode) {
        super();
        this.errorCode = errorCode;
    }

    public ConnectFailException(String errorString) {
        this.errorString = errorString;
    }
    
    
}
