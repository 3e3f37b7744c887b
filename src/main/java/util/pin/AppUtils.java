/*
 * Static helpers for the PIN screens: a fingerprint availability check with a Spass fallback,
 * applying the stored language to app resources, a network check, coloring part of a text, and
 * formatting a lock countdown. Apart from the public ignorePushIntents flag they keep no state.
 * applyLanguage reads PrefsStore, so PrefsStore.init must have run before it.
 */
package util.pin;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.hardware.fingerprint.FingerprintManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.SsdkVendorCheck;
import com.samsung.android.sdk.pass.Spass;

import java.util.Locale;
import java.util.Objects;

public class AppUtils {
    public static boolean ignorePushIntents;

    public static boolean isBiometricAvailable(final Context c){
        boolean biometricAvailable = false;
        // The platform fingerprint API exists only from API 23. Any exception from it is swallowed
        // and leaves the result false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                FingerprintManager fingerPrintManager=(FingerprintManager) c.getSystemService(Context.FINGERPRINT_SERVICE);
                biometricAvailable = fingerPrintManager.isHardwareDetected() && fingerPrintManager.hasEnrolledFingerprints();
            }
            catch (Exception ex){
                ex.getMessage();
            }
        }

        // The Spass check runs only when the platform check gave false. An unsupported SDK or
        // operation also leaves the result false.
        if (!biometricAvailable && SsdkVendorCheck.isSamsungDevice()) {
            try {
                Spass spass = new Spass();
                spass.initialize(c);
                biometricAvailable = spass.isFeatureEnabled(Spass.DEVICE_FINGERPRINT);
            } catch (SsdkUnsupportedException e) {
                e.getMessage();
            } catch (UnsupportedOperationException e) {
            }
        }

        return biometricAvailable;
    }

    public static void applyLanguage(Context context){
        String language = PrefsStore.getInstance().getLanguage();
        // An empty or missing stored language falls back to "vi".
        if (TextUtils.isEmpty(language))
            language = "vi";
        Resources res = Objects.requireNonNull(context).getResources();
        Configuration conf = res.getConfiguration();
        // The shared resource configuration is changed in place, so strings loaded from these
        // resources afterwards use the new locale.
        conf.setLocale(new Locale(language));
        res.updateConfiguration(conf, null); // second arg null means don't change
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null active network counts as disconnected.
        return activeNetwork != null &&
                activeNetwork.isConnected();
    }

    public static void noop() { }

    public static SpannableString colorText(Context context, String text, int start, int end, int textColor) {
        SpannableString ss = new SpannableString(text);
        // textColor is a color resource id, resolved here. start and end are character indexes,
        // with end exclusive, and must lie inside text.
        ForegroundColorSpan fcs = new ForegroundColorSpan(context.getResources().getColor(textColor));
        ss.setSpan(fcs, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * A lock's time left as mm:ss, a duration rather than a clock time: 65000 gives "01:05".
     */
    public static String formatTimeLeft(long millis) {
        // Minutes do not wrap at 60, so 3600000 ms gives "60:00".
        return String.format(new Locale("vi"), "%02d:%02d", millis / 60000, millis / 1000 % 60);
    }
}
