/*
 * Checked exception with public errorCode and errorString fields. Each constructor sets at most
 * one of them, and getMessage returns null.
 */
package vn.mk.SdkExceptions;

public class GenericErrorExeption extends Exception {
    public int errorCode;
    public String errorString;

    public GenericErrorExeption() {}

    public GenericErrorExeption(int errorCode) {
        super();
        this.errorCode = errorCode;
    }

    public GenericErrorExeption(String errorString) {
        this.errorString = errorString;
    }
    
}
