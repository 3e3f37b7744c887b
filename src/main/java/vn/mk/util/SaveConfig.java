/*
 * Persists the token's activation data, settings, flags and counters as key-value pairs in Android
 * SharedPreferences, with one getter and one setter per value. Each call opens the preferences by
 * name through the Context held by this View, so the object caches nothing, and any instance built
 * from the same application sees the same values. Every setter writes with commit(), and its
 * boolean result is dropped. When a key is absent, getters return an empty string, zero or, for
 * the OTP time step, 60. Password values live in a second preferences file, and everything else
 * shares the main file.
 */
package vn.mk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

/**
 * Extends View only to hold a Context: every accessor calls getContext() and reads preferences
 * through it, and nothing here draws or lays out.
 */
public class SaveConfig extends View {
    public SaveConfig(Context context) {
        super(context);
    }


    public void setSoftOTP(String data) {
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file. The lookup by name
        // happens on every call, and Android returns the same in-memory instance for a given name
        // within a process.
        SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("vn.hdbank.token.e.h", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("SoftOTP", data);
        // commit() writes synchronously and returns whether it succeeded. That result is ignored
        // here, so a failed write goes unreported, and calling any setter on the main thread
        // blocks that thread for the disk write.
        editor.commit();
    }

    public String getSoftOTP() {
        SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("vn.hdbank.token.e.h", 0);
        // A missing key yields the empty string, so callers treat empty as never set.
        return sharedPreferences.getString("SoftOTP", "");
    }


    public void setActiveUrl(String data) {
        SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("vn.hdbank.token.e.h", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("url", data);
        editor.commit();
    }

    public String getActiveUrl() {
        SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("vn.hdbank.token.e.h", 0);
        // Holds the activation URL written by OtpSdk.saveActivationData and OtpSdk.saveActiveUrl.
        // It is empty before activation.
        return sharedPreferences.getString("url", "");
    }

    public void saveLanguageLocale(String language) {
        SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("vn.hdbank.token.e.h", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("language", language);
        editor.commit();
    }

    public String getLanguageLocale() {
        SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("vn.hdbank.token.e.h", 0);
        // Returns empty when no language has been saved, so callers need their own fallback
        // locale.
        return sharedPreferences.getString("language", "");
    }

    public void setHostTitle(String HostTitle) {
        SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("vn.hdbank.token.e.h", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("HostTitle", HostTitle);
        editor.commit();
    }

    public String getHostTitle() {
        SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("vn.hdbank.token.e.h", 0);
        return sharedPreferences.getString("HostTitle", "");
    }

    /**
     * putLong unboxes the Long, so passing null throws NullPointerException before anything is
     * written. The value is a signed offset in seconds that OtpSdk adds to the device clock.
     */
    public void setTimeOffset(Long data) {
        SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("vn.hdbank.token.e.h", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("timeOffset", data);
        editor.commit();
    }

    public Long getTimeOffset() {
        // Returns 0 when there is no Context, so server-time calculations fall back to the plain
        // device clock.
        if (this.getContext() == null)
            return Long.valueOf(0);
        SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("vn.hdbank.token.e.h", 0);
        return sharedPreferences.getLong("timeOffset", 0);
    }

    public void setTokenSn(String data) {
        SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("vn.hdbank.token.e.h", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("tokenSn", data);
        editor.commit();
    }

    /**
     * OtpSdk treats a non-empty serial here as proof of activation, so clearing this key makes the
     * app look unactivated.
     */
    public String getTokenSn() {
        SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("vn.hdbank.token.e.h", 0);
        return sharedPreferences.getString("tokenSn", "");
    }

    public void setTokenInfo_v2(String tokenInfo_v2) {
        SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("vn.hdbank.token.e.h", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The v2 token data is stored under tokenInfo1, not under a name ending in v2, so any code
        // that reads this key directly must use that exact name.
        editor.putString("tokenInfo1", tokenInfo_v2);
        editor.commit();
    }

    public String getTokenInfo_v2() {
        SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("vn.hdbank.token.e.h", 0);
        return sharedPreferences.getString("tokenInfo1", "");
    }

    public void setTokenInfo_v3(String tokenInfo_v3) {
        SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("vn.hdbank.token.e.h", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The v3 slot is the one that OtpSdk.saveActivationData fills during activation.
        editor.putString("tokenInfo_v3", tokenInfo_v3);
        editor.commit();
    }

    public String getTokenInfo_v3() {
        SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("vn.hdbank.token.e.h", 0);
        return sharedPreferences.getString("tokenInfo_v3", "");
    }

    public void setTokenInfo(String data) {
        SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("vn.hdbank.token.e.h", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The unversioned token data has its own key, separate from the v2 and v3 slots, so saving
        // one never overwrites another.
        editor.putString("tokenInfo", data);
        editor.commit();
    }

    public String getTokenInfo() {
        SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("vn.hdbank.token.e.h", 0);
        return sharedPreferences.getString("tokenInfo", "");
    }


    public void setErrorNum(int data) {
        SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("vn.hdbank.token.e.h", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The value is stored as an int, so reading this key with getString or getLong throws
        // ClassCastException.
        editor.putInt("errorNum", data);
        editor.commit();
    }

    public int getErrorNum() {
        SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("vn.hdbank.token.e.h", 0);
        return sharedPreferences.getInt("errorNum", 0);
    }

    public void setErrorTime(Long data) {
        SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("vn.hdbank.token.e.h", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The error time is kept under errorDate, a name that differs from the method names.
        editor.putLong("errorDate", data);
        editor.commit();
    }

    public Long getErrorTime() {
        SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("vn.hdbank.token.e.h", 0);
        // Returns 0 when no error time has been saved.
        return sharedPreferences.getLong("errorDate", 0);
    }

    public void setIsBind(String binded) {
        SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("vn.hdbank.token.e.h", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("isBind", binded);
        editor.commit();
    }

    public String getIsBind() {
        SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("vn.hdbank.token.e.h", 0);
        // isBind, activeFlag and refreshFlag hold strings, not booleans, and an unset flag reads
        // as the empty string.
        return sharedPreferences.getString("isBind", "");
    }

    public void setActiveFlag(String binded) {
        SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("vn.hdbank.token.e.h", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("activeFlag", binded);
        editor.commit();
    }

    public String getActiveFlag() {
        SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("vn.hdbank.token.e.h", 0);
        return sharedPreferences.getString("activeFlag", "");
    }

    public void setRefreshFlag(String binded) {
        SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("vn.hdbank.token.e.h", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("refreshFlag", binded);
        editor.commit();
    }

    public String getRefreshFlag() {
        SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("vn.hdbank.token.e.h", 0);
        return sharedPreferences.getString("refreshFlag", "");
    }

    public void setEmpIdNumber(String binded) {
        SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("vn.hdbank.token.e.h", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Kept under empNumber, a name that differs from the method names.
        editor.putString("empNumber", binded);
        editor.commit();
    }

    public String getEmpIdNumber() {
        SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("vn.hdbank.token.e.h", 0);
        return sharedPreferences.getString("empNumber", "");
    }

    public void setPassword(String binded) {
        // Passwords use a second preferences file, so clearing the main file leaves them in place,
        // and clearing this file leaves the main one in place.
        SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("vn.tpb.token.pswview.PinPwdView", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("password", binded);
        editor.commit();
    }

    public void setPassword_v2(String binded) {
        SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("vn.tpb.token.pswview.PinPwdView", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // password_v2 is a separate key from password in the same file, so writing one leaves the
        // other unchanged.
        editor.putString("password_v2", binded);
        editor.commit();
    }

    public String getPassword() {
        SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("vn.tpb.token.pswview.PinPwdView", 0);
        return sharedPreferences.getString("password", "");
    }

    public String getPassword_v2() {
        SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("vn.tpb.token.pswview.PinPwdView", 0);
        return sharedPreferences.getString("password_v2", "");
    }

    public void setPasswordOperate(String binded) {
        SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("vn.hdbank.token.e.h", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // OtpSdk.saveActivationData sets this to active when it records an activation.
        editor.putString("passwordOperate", binded);
        editor.commit();
    }

    public String getPasswordOperate() {
        SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("vn.hdbank.token.e.h", 0);
        return sharedPreferences.getString("passwordOperate", "");
    }

    public void setLockAction(int binded) {
        SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("vn.hdbank.token.e.h", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("lockAction", binded);
        editor.commit();
    }

    public int getLockAction() {
        SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("vn.hdbank.token.e.h", 0);
        // Defaults to 0 when absent, so a stored 0 cannot be told apart from a value that was
        // never set.
        return sharedPreferences.getInt("lockAction", 0);
    }

    public void setLastOtpTime(long binded) {
        SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("vn.hdbank.token.e.h", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("lastOtpTime", binded);
        editor.commit();
    }

    public Long getLastOtpTime() {
        SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("vn.hdbank.token.e.h", 0);
        // Returns 0 when no OTP time has been saved. The primitive is boxed into a Long on return.
        return sharedPreferences.getLong("lastOtpTime", 0);
    }

    public void setMain(int binded) {
        SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("vn.hdbank.token.e.h", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("mainOperate", binded);
        editor.commit();
    }

    public int getMain() {
        SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("vn.hdbank.token.e.h", 0);
        return sharedPreferences.getInt("mainOperate", 0);
    }

    public void setOtpTimestep(int otptimestep) {
        SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("vn.hdbank.token.e.h", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("otp_timestep", otptimestep);
        editor.commit();
    }

    public int getOtpTimestep() {
        SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("vn.hdbank.token.e.h", 0);
        // Unlike the other numeric getters, this one defaults to 60 instead of 0 when no time step
        // has been stored.
        return sharedPreferences.getInt("otp_timestep", 60);
    }

    public void setPinNumber(String pinNumber) {
        SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("vn.hdbank.token.e.h", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("pinNumber", pinNumber);
        editor.commit();
    }

    public String getPinNumber() {
        SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("vn.hdbank.token.e.h", 0);
        // OtpSdk.getPinNumber and OtpSdk.savePinNumber wrap this value in their own exception
        // handling.
        return sharedPreferences.getString("pinNumber", "");
    }

    public void setUpdatedVersion(String value) {
        SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("vn.hdbank.token.e.h", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("updatedVersion", value);
        editor.commit();
    }

    public String getUpdatedVersion() {
        SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("vn.hdbank.token.e.h", 0);
        // Written through OtpSdk.saveUpdatedVersion; it stays empty until that runs.
        return sharedPreferences.getString("updatedVersion", "");
    }

    public String getUserID() {
        SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("vn.hdbank.token.e.h", 0);
        return sharedPreferences.getString("userID", "");
    }

    public void setUserID(String userid) {
        SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("vn.hdbank.token.e.h", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Written during activation together with the v3 token data and the serial. It is empty
        // when no activation has been recorded.
        editor.putString("userID", userid);
        editor.commit();
    }
}
