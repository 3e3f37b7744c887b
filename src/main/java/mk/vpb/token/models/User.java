/*
 * Holds a user account record: identifiers, names, token serial, key, server time, a message and a
 * customer type. Every field is public and has plain accessors. The only derived value is
 * isEnterprise.
 */
package mk.vpb.token.models;

public class User {
    /**
     * These codes are strings, so the leading zero in "00" and "09" is kept when comparing with
     * aidVersion.
     */
    public static final String AID_ADVANCE = "09";
    public static final String AID_BASIC = "00";
    public static final String AID_BOTH = "99";
    public String aidVersion;
    public String customerName;
    public int customerTypeID;
    public String key;
    public String message;
    public String newName;
    public String serverTime;
    public String tokenSN;
    public String userID;
    public String userName;

    public String getAidVersion() {
        return this.aidVersion;
    }

    public String getCustomerName() {
        return this.customerName;
    }

    public int getCustomerTypeID() {
        return this.customerTypeID;
    }

    public String getKey() {
        return this.key;
    }

    public String getMessage() {
        return this.message;
    }

    public String getNewName() {
        return this.newName;
    }

    public String getServerTime() {
        return this.serverTime;
    }

    public String getTokenSN() {
        return this.tokenSN;
    }

    public String getUserID() {
        return this.userID;
    }

    public String getUserName() {
        return this.userName;
    }

    /**
     * True only when customerTypeID is 1. Every other value, including the default 0, counts as
     * not enterprise.
     */
    public boolean isEnterprise() {
        return this.customerTypeID == 1;
    }

    public void setAidVersion(String str) {
        this.aidVersion = str;
    }

    public void setCustomerName(String str) {
        this.customerName = str;
    }

    public void setCustomerTypeID(int i) {
        this.customerTypeID = i;
    }

    public void setKey(String str) {
        this.key = str;
    }

    public void setMessage(String str) {
        this.message = str;
    }

    public void setNewName(String str) {
        this.newName = str;
    }

    public void setServerTime(String str) {
        this.serverTime = str;
    }

    public void setTokenSN(String str) {
        this.tokenSN = str;
    }

    public void setUserID(String str) {
        this.userID = str;
    }

    public void setUserName(String str) {
        this.userName = str;
    }
}
