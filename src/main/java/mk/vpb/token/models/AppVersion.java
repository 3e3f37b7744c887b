/*
 * Holds the reply to an app version check: a message, a response code, the latest version code and
 * name, an update flag and a download location. Every field is public and also has a plain getter
 * and setter. The only derived value is isForceUpdate.
 */
package mk.vpb.token.models;

public class AppVersion {
    public String message;
    public int responseCode;
    public int versionCode;
    public String versionName;
    public int versionUpdate;
    public String versionUrl;

    public String getMessage() {
        return message;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionUpdate() {
        return versionUpdate;
    }

    public String getVersionUrl() {
        return versionUrl;
    }

    /**
     * True only when versionUpdate is exactly 1. Any other value, including the default 0, reads
     * as not forced.
     */
    public boolean isForceUpdate() {
        return versionUpdate == 1;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionUpdate(int versionUpdate) {
        this.versionUpdate = versionUpdate;
    }

    public void setVersionUrl(String versionUrl) {
        this.versionUrl = versionUrl;
    }
}
