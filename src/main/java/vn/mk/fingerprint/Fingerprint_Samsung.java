/*
 * Runs fingerprint identification through the vendor Pass SDK and reports the outcome to the
 * native layer via FingerprintNative. The constructor initialises the SDK and creates a
 * SpassFingerprint only if the device reports the fingerprint feature. startIdentify then begins a
 * scan whose result arrives in mIdentifyListener.onFinished, which maps the status to
 * fpAuthenSuccess or fpAuthenFailed. The context given to the constructor is kept in a static
 * field, which checkFingerPrintAvailability and the toast also rely on.
 */
package vn.mk.fingerprint;

import android.content.Context;
import android.widget.Toast;

import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.SsdkVendorCheck;
import com.samsung.android.sdk.pass.Spass;
import com.samsung.android.sdk.pass.SpassFingerprint;
import com.samsung.android.sdk.pass.SpassInvalidStateException;

public class Fingerprint_Samsung {
    /**
     * Stays null when the SDK cannot start or the feature is off, and startIdentify checks for
     * this.
     */
    public SpassFingerprint mSpassFingerprint;
    /**
     * Static, so each new instance replaces the context that all instances and the static check
     * use.
     */
    public static Context context;
    public Fingerprint_Samsung(Context appContext) {
        Spass mSpass = new Spass();
        context = appContext;
        boolean isFeatureEnabled_fingerprint = false;

        // Failures here are ignored; the feature check below still runs and decides whether a
        // SpassFingerprint is made.
        try {
            mSpass.initialize(context);
        } catch (SsdkUnsupportedException e) {
		    String err = "Exception: " + e;
        } catch (UnsupportedOperationException e) {
        }

        // Checked in its own try, so an IllegalStateException leaves mSpassFingerprint null rather
        // than failing construction.
        try {
            isFeatureEnabled_fingerprint = mSpass.isFeatureEnabled(Spass.DEVICE_FINGERPRINT);
            if (isFeatureEnabled_fingerprint) {
                mSpassFingerprint = new SpassFingerprint(context);
            }
        } catch (IllegalStateException ise) {        
        }
    }

    /**
     * Empty, so every log call in the listener has no effect.
     */
    private void log(String str) {
    }

    /**
     * Works without an instance but uses the static context. It returns true only on a vendor
     * device where the SDK initialises and reports the fingerprint feature; each failure along the
     * way gives false.
     */
    public static boolean checkFingerPrintAvailability() {
        boolean isFeatureEnabled_fingerprint = false;
        if (SsdkVendorCheck.isSamsungDevice()) {
            Spass mSpass = new Spass();
            try {
                mSpass.initialize(context);
            } catch (SsdkUnsupportedException e) {
                String err = "Exception: " + e;
                return false;
            } catch (UnsupportedOperationException e) {
                return false;
            }
            try {
                isFeatureEnabled_fingerprint = mSpass.isFeatureEnabled(Spass.DEVICE_FINGERPRINT);
            } catch (IllegalStateException ise) {        
                return false;
            }
            return isFeatureEnabled_fingerprint;
        } else {
            return false;
        }
    }
    /**
     * Does nothing if fingerprint was unavailable at construction. Results arrive through
     * mIdentifyListener.
     * A start that throws is reported as a failure, since no result would come.
     */
    public void startIdentify() {
        try {
            if (mSpassFingerprint != null ) {
                mSpassFingerprint.startIdentify(mIdentifyListener);
            }
        } catch (SpassInvalidStateException ise) {
            if (ise.getType() == SpassInvalidStateException.STATUS_OPERATION_DENIED) {
                ise.getMessage();
            }
            // Whatever the exception type, the failure is reported as operation denied.
            FingerprintNative.getInstance().fpAuthenFailed(SpassFingerprint.STATUS_OPERATION_DENIED,
                    getEventStatusName(SpassFingerprint.STATUS_OPERATION_DENIED));
        } catch (IllegalStateException e) {
            String err = "Exception: " + e;
            try {
                // Cancels any identify that may have begun, ignoring errors, before reporting an
                // authentication failure.
                mSpassFingerprint.cancelIdentify();
            } catch (Exception ee) {        
            }
            FingerprintNative.getInstance().fpAuthenFailed(SpassFingerprint.STATUS_AUTHENTIFICATION_FAILED,
                    getEventStatusName(SpassFingerprint.STATUS_AUTHENTIFICATION_FAILED));
        }
    }

    /**
     * Turns a status into its constant name for the failure text. Unknown values map to
     * STATUS_AUTHENTIFICATION_FAILED, the same as a real failure.
     */
    public static String getEventStatusName(int status) {
        switch (status) {
            case SpassFingerprint.STATUS_TIMEOUT:
                return "STATUS_TIMEOUT";
            case SpassFingerprint.STATUS_OPERATION_DENIED:
                return "STATUS_OPERATION_DENIED";
            case SpassFingerprint.STATUS_SENSOR_ERROR:
                return "STATUS_SENSOR_ERROR";
            case SpassFingerprint.STATUS_AUTHENTIFICATION_PASSWORD_SUCCESS:
                return "STATUS_AUTHENTIFICATION_PASSWORD_SUCCESS";
            case SpassFingerprint.STATUS_USER_CANCELLED:
                return "STATUS_USER_CANCELLED";
            case SpassFingerprint.STATUS_QUALITY_FAILED:
                return "STATUS_QUALITY_FAILED";
            case SpassFingerprint.STATUS_USER_CANCELLED_BY_TOUCH_OUTSIDE:
                return "STATUS_USER_CANCELLED_BY_TOUCH_OUTSIDE";
            case SpassFingerprint.STATUS_BUTTON_PRESSED:
                return "STATUS_BUTTON_PRESSED";
            case SpassFingerprint.STATUS_AUTHENTIFICATION_SUCCESS:
                return "STATUS_AUTHENTIFICATION_SUCCESS";
            case SpassFingerprint.STATUS_AUTHENTIFICATION_FAILED:
            default:                
                return "STATUS_AUTHENTIFICATION_FAILED";
        }
    }

    /**
     * Called by the SDK for one identify. onFinished carries the only outcome, and the other
     * callbacks only log.
     */
    public SpassFingerprint.IdentifyListener mIdentifyListener = new SpassFingerprint.IdentifyListener() {

        @Override
        public void onFinished(int eventStatus) {
            // The index stays 0 if the lookup fails; it is only used in log text.
            // The lookup fails for the backup password or a failure too: the result is still
            // reported once, below.
            int FingerprintIndex = 0;
            String FingerprintGuideText = null;
            log("identify finished : reason =" + getEventStatusName(eventStatus));

            try {
                FingerprintIndex = mSpassFingerprint.getIdentifiedFingerprintIndex();
            } catch (IllegalStateException ise) {
                log(ise.getMessage());
            }
            // Fingerprint success and backup password success both count as success and are passed
            // with no crypto object. Every other status is reported as a failure with its code and
            // name.
            if (eventStatus == SpassFingerprint.STATUS_AUTHENTIFICATION_SUCCESS) {
                log("onFinished() : Identify authentification Success with FingerprintIndex : " + FingerprintIndex);
                FingerprintNative.getInstance().fpAuthenSuccess(null);
            } else if (eventStatus == SpassFingerprint.STATUS_AUTHENTIFICATION_PASSWORD_SUCCESS) {                
                log("onFinished() : Password authentification Success");
                FingerprintNative.getInstance().fpAuthenSuccess(null);
            } else if (eventStatus == SpassFingerprint.STATUS_TIMEOUT) {
                log("onFinished() : The time for identify is finished.");
                // Timeout, user cancel and operation denied each pass their own status code and
                // name through the same failure call.
                FingerprintNative.getInstance().fpAuthenFailed(eventStatus, getEventStatusName(eventStatus));
            } else if (eventStatus == SpassFingerprint.STATUS_USER_CANCELLED) {
                log("onFinished() : User cancel this identify.");
                FingerprintNative.getInstance().fpAuthenFailed(eventStatus, getEventStatusName(eventStatus));
            } else if (eventStatus == SpassFingerprint.STATUS_QUALITY_FAILED) {
                log("onFinished() : Authentification Fail for identify.");
                // Poor quality also shows the SDK's guidance text as a toast on the static context
                // before the failure is reported.
                FingerprintGuideText = mSpassFingerprint.getGuideForPoorQuality();
                Toast.makeText(context, FingerprintGuideText, Toast.LENGTH_SHORT).show();
                FingerprintNative.getInstance().fpAuthenFailed(eventStatus, getEventStatusName(eventStatus));
            } else if (eventStatus == SpassFingerprint.STATUS_OPERATION_DENIED) {
                log("onFinished() : Authentification is blocked because of fingerprint service internally.");
                FingerprintNative.getInstance().fpAuthenFailed(eventStatus, getEventStatusName(eventStatus));
            } else {
                log("onFinished() : Authentification Fail for identify");
                FingerprintNative.getInstance().fpAuthenFailed(eventStatus, getEventStatusName(eventStatus));
            }
        }

        @Override
        public void onReady() {
            log("identify state is ready");
        }

        @Override
        public void onStarted() { 
            log("User touched fingerprint sensor");
        }   

        @Override
        public void onCompleted() {
            log("the identify is completed");
        }        
    };    

}
