package com.samsung.android.sdk.pass;

import android.content.Context;

/**
 * Stand-in for the Samsung Pass SDK's fingerprint reader. Spass never reports the fingerprint
 * feature enabled, so this device has no Pass fingerprint to identify.
 */
public class SpassFingerprint {
    public static final int STATUS_AUTHENTIFICATION_SUCCESS = 0;
    public static final int STATUS_AUTHENTIFICATION_FAILED = 1;
    public static final int STATUS_AUTHENTIFICATION_PASSWORD_SUCCESS = 2;
    public static final int STATUS_SENSOR_ERROR = 3;
    public static final int STATUS_TIMEOUT = 4;
    public static final int STATUS_QUALITY_FAILED = 5;
    public static final int STATUS_BUTTON_PRESSED = 6;
    public static final int STATUS_USER_CANCELLED = 8;
    public static final int STATUS_USER_CANCELLED_BY_TOUCH_OUTSIDE = 9;
    public static final int STATUS_OPERATION_DENIED = 10;

    /**
     * Receives the progress and the outcome (a STATUS_* value) of startIdentify.
     */
    public interface IdentifyListener {
        void onFinished(int eventStatus);

        void onReady();

        void onStarted();

        void onCompleted();
    }

    public SpassFingerprint(Context context) {
    }

    public void startIdentify(IdentifyListener listener) {
        // Always throws in this stub; the real SpassFingerprint throws only when no fingerprint is
        // registered, and otherwise reports through the listener.
        throw new IllegalStateException("No fingerprint is registered with Pass");
    }

    public void cancelIdentify() {
    }

    /**
     * Throws IllegalStateException: no identification has succeeded.
     */
    public int getIdentifiedFingerprintIndex() {
        throw new IllegalStateException("No fingerprint was identified");
    }

    public String getGuideForPoorQuality() {
        return "";
    }
}
