/*
 * Checked exception storing either an int code or a string in public fields. The other field keeps
 * its default value.
 */
package vn.mk.SdkExceptions;

public class ParamInvalidExeption extends Exception {
    public int errorCode;
    public String errorString;

    public ParamInvalidExeption() {}

    public ParamInvalidExeption(int errorCode) {
        super();
        this.errorCode = errorCode;
    }

    public ParamInvalidExeption(String errorString) {
        this.errorString = errorString;
    }

}
