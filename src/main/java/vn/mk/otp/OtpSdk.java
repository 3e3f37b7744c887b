/*
 * Keeps process-wide SDK state in static fields and gives static access to the values the token
 * stores in preferences. One of the init overloads must run first. It stores the application
 * Context and builds the SaveConfig that nearly every accessor reads or writes, and it can also
 * store the TLS, encryption and OTP configuration objects. Most accessors wrap a single SaveConfig
 * call and swallow any exception, so before init they return an empty string or do nothing instead
 * of failing. The time helpers add the stored server offset, which is in seconds, to the device
 * clock.
 */
package vn.mk.otp;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import vn.mk.config.EncryptConfiguration;
import vn.mk.config.OtpConfiguration;
import vn.mk.config.TlsConfiguration;
import vn.mk.fingerprint.Fingerprint_Samsung;
import vn.mk.util.SaveConfig;
import vn.mk.util.rootbeer.CheckRoot;

public class OtpSdk {
    /**
     * These fields are shared by every caller in the process. Each init overload replaces only the
     * fields it sets; the rest keep their earlier value, which is null at first.
     */
    public static OtpConfiguration otpConfiguration;
    public static TlsConfiguration tlsConfiguration;
    public static EncryptConfiguration encryptConfiguration;
    public static SaveConfig config;
    public static Context context;
    public static Fingerprint_Samsung fingerprint_samsung;

    public static Context getAppContext() {
        return context;
    }

    public static EncryptConfiguration getEncryptConfiguration() {
        return encryptConfiguration;
    }

    public static OtpConfiguration getOtpConfiguration() {
        return otpConfiguration;
    }

    public static TlsConfiguration getTlsConfiguration() {
        return tlsConfiguration;
    }

    // Server-adjusted current time, in whole minutes since the epoch
    public static long getTotalMovingValueOfNow() {
        // A separate SaveConfig is built from context here instead of using config. Integer
        // division truncates both steps: a device clock of 125,000 ms and an offset of 35 s give
        // (125 + 35) / 60 = 2. Any exception yields 0 instead of a minute count.
        try {
            SaveConfig saveConfig = new SaveConfig(context);
            long timeoffset = saveConfig.getTimeOffset();
            long currenttime = new Date().getTime();
            TimeZone.getDefault().getDisplayName();
            return (currenttime / 1000 + timeoffset) / 60;
        } catch (Exception e) {
            return 0l;
        }
    }

    public static String getKey_v2() {
        // The value starts empty, so an unset config or any storage exception returns an empty
        // string. The getters below follow the same pattern.
        String value = "";
        try {
            value = config.getTokenInfo_v2();
        } catch (Exception e) {
        }
        return value;
    }


    public static void saveKey_v2(String key) {
        // Failures are swallowed, so callers cannot tell whether the value was stored. The other
        // save and set wrappers behave the same way.
        try {
            config.setTokenInfo_v2(key);
        } catch (Exception e) {
        }
    }

    public static String getPassword_v2() {
        String value = "";
        try {
            value = config.getPassword_v2();
        } catch (Exception e) {
        }
        return value;
    }

    public static void setPassword_v2(String key) {
        try {
            config.setPassword_v2(key);
        } catch (Exception e) {
        }
    }

    public static String getKey_v3() {
        String value = "";
        try {
            value = config.getTokenInfo_v3();
        } catch (Exception e) {
        }
        return value;
    }


    public static void saveKey_v3(String key) {
        try {
            config.setTokenInfo_v3(key);
        } catch (Exception e) {
        }
    }

    public static long getTimeoffset() {
        // Unlike the wrappers around it, there is no try block here: before init, config is null
        // and this call throws NullPointerException.
        return config.getTimeOffset();
    }

    public static String getKey() {
        String value = "";
        try {
            value = config.getTokenInfo();
        } catch (Exception e) {
        }
        return value;
    }

    public static String getTokenSn() {
        String value = "";
        try {
            value = config.getTokenSn();
        } catch (Exception e) {
        }
        return value;
    }

    public static String getPinNumber() {
        String value = "";
        try {
            value = config.getPinNumber();
        } catch (Exception e) {
        }
        return value;
    }

    public static String getActiveUrl() {
        String value = "";
        try {
            value = config.getActiveUrl();
        } catch (Exception e) {
        }
        return value;
    }

    public static String getUpdatedVersion() {
        String value = "";
        try {
            value = config.getUpdatedVersion();
        } catch (Exception e) {
        }
        return value;
    }

    public static void saveActiveUrl(String value) {
        try {
            config.setActiveUrl(value);
        } catch (Exception e) {
        }
    }

    public static void saveUpdatedVersion(String value) {
        try {
            config.setUpdatedVersion(value);
        } catch (Exception e) {
        }
    }

    public static void savePinNumber(String value) {
        try {
            config.setPinNumber(value);
        } catch (Exception e) {
        }
    }

    public static void saveKey(String key) {
        try {
            config.setTokenInfo(key);
        } catch (Exception e) {
        }
    }

    public static void saveTimeOffset(String timeOffset) {
        try {
            // Long.valueOf parses the text as a signed decimal count of seconds. Non-numeric input
            // throws, the exception is dropped, and the old offset stays.
            config.setTimeOffset(Long.valueOf(timeOffset));
        } catch (Exception e) {
        }
    }

    public static void saveTokenSN(String tokenSn) {
        try {
            config.setTokenSn(tokenSn);
        } catch (Exception e) {
        }
    }

    public static void saveActivationData(String timeOffset,
                                          String url,
                                          String tokensn,
                                          String key,
                                          String userid) {
        // Returns quietly when no init has run, so nothing is saved.
        if (config == null)
            return;
        // Each setter commits on its own, so these writes are not atomic. A non-numeric timeOffset
        // throws NumberFormatException at the fourth write, after the key, serial and URL are
        // already saved, and then neither the passwordOperate flag nor the user id is written.
        config.setTokenInfo_v3(key);
        config.setTokenSn(tokensn);
        config.setActiveUrl(url);
        config.setTimeOffset(Long.valueOf(timeOffset));
        config.setPasswordOperate("active");
        config.setUserID(userid);
    }

    public static void init(Context appContext) {

        // Only this overload builds the stored fingerprint helper; the other overloads leave
        // fingerprint_samsung as it was.
        context = appContext;
        config = new SaveConfig(context);
        fingerprint_samsung = new Fingerprint_Samsung(context);
    }

    public static void init(Context appContext, TlsConfiguration tlsConfiguration) {
        context = appContext;
        config = new SaveConfig(context);
        // Encryption and OTP configuration are left untouched here, so their getters return null
        // unless another overload set them.
        OtpSdk.tlsConfiguration = tlsConfiguration;
    }

    public static void init(Context appContext,
                            TlsConfiguration tlsConfiguration,
                            EncryptConfiguration encryptConfiguration,
                            OtpConfiguration otpConfiguration) {
        context = appContext;
        config = new SaveConfig(context);
        OtpSdk.tlsConfiguration = tlsConfiguration;
        OtpSdk.otpConfiguration = otpConfiguration;
        OtpSdk.encryptConfiguration = encryptConfiguration;

    }

    public String getCurrentServerTime() {
        // The offset is in seconds, so it is scaled by 1000 before being added to epoch
        // milliseconds. Formatting uses the default time zone and a 24-hour day-month-year
        // pattern.
        long timeOffsetInScecond = OtpSdk.getTimeoffset();
        SimpleDateFormat timeSdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        long currenttimeInMilliSecond = (timeOffsetInScecond * 1000) + new Date().getTime();
        return timeSdf.format(new Date(currenttimeInMilliSecond));
    }

    public long getCurrentServerTimeMs() {
        // This is the same sum as getCurrentServerTime, returned unformatted: an offset of 35 s
        // adds 35,000 ms to the device time.
        SaveConfig saveConfig = new SaveConfig(context);
        long currenttimeInMilliSecond = new Date().getTime() + (saveConfig.getTimeOffset() * 1000);
        return currenttimeInMilliSecond;
    }

    public static void startAuthFingerprintSamsung() {
        // A new helper is built from the current context on each call instead of reusing the one
        // that init stored.
        Fingerprint_Samsung fingerprint_samsung = new Fingerprint_Samsung(OtpSdk.context);
        fingerprint_samsung.startIdentify();
    }

    public native void hello();



    public Boolean checkAppActivated() {
        try {
            // Activation is judged only by a non-empty stored token serial. An exception, such as
            // config being null before init, counts as not activated.
            String userName = config.getTokenSn();
            if (!userName.equals("")) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean checkRoot() {
        // Passes the stored context, which is null until an init overload runs.
        return CheckRoot.isRooted(context);
    }

}
