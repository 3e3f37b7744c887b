/*
 * Authenticates the user by fingerprint before token sync and falls back to the PIN screen on
 * errors. Devices that SsdkVendorCheck.isSamsungDevice accepts, below API 28, use the Spass SDK
 * with identifyListener; other devices go through SdkNative.startAuthBioFingerprint. While a PIN
 * lock is in effect, onViewCreated shows a countdown in txtTut and starts authentication once the
 * lock has run out. On success txtTut turns green, and syncToken runs 1300 ms later; a push
 * broadcast received in the meantime sets hasPendingTrans, which is passed both to syncToken and
 * to any PinAuthenticationFragment shown. All delayed work goes through one Handler, which
 * onDestroyView clears.
 */
package mk.vpb.token.fragments.registers;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.SsdkVendorCheck;
import com.samsung.android.sdk.pass.Spass;
import com.samsung.android.sdk.pass.SpassFingerprint;
import com.samsung.android.sdk.pass.SpassInvalidStateException;
import com.vpbank.vpbanksmartotp.R;

import util.onboard.PinAuthenticationFragment;
import util.pin.AppUtils;
import util.pin.PrefsStore;
import util.pushtoken.TokenFragment;

import vn.mk.fingerprint.FingerPrintAuthCallback;
import vn.mk.token.sdk.SdkNative;

@SuppressLint("ValidFragment") public class FingerprintLoginFragment extends TokenFragment {

    /**
     * Registered in onViewCreated and unregistered in onDestroyView. Any matching broadcast switches
     * the later sync and PIN fallback to a pending transaction.
     */
    public BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            hasPendingTrans = true;
        }
    };
    /**
     * Set only when the Spass path finds the fingerprint feature enabled. It stays null on the
     * SdkNative path, and startIdentify then does nothing.
     */
    public       SpassFingerprint spassFingerprint;
    // Lock time in ms for each disable level
    public final long[]           lockDurations     = {0L, 60 * 1000L, 5 * 60 * 1000L};
    /**
     * Posted every second by startCountdown and updateCountdown until remainingLockTime is no
     * longer positive.
     */
    public final Runnable         countdownRunnable = this::updateCountdown;
    /**
     * Counts Spass identify results other than success, cancel and timeout. When the count reaches
     * 5, the too-many message is shown and the PIN screen follows.
     */
    public       int      failedAttempts;
    public       PrefsStore lockStore;
    /**
     * The milliseconds still to show in the countdown, reduced by 1000 after each display.
     */
    public       long     remainingLockTime;
    /**
     * Seeded from Key_Mode and set to true by pushReceiver. It chooses syncToken's argument and
     * the mode of any PIN screen opened from here.
     */
    public       boolean  hasPendingTrans;
    @BindView(R.id.finger_txtTut) public TextView txtTut;

    /**
     * Spass callback. Success goes to onFingerprintSuccess, cancel and timeout end quietly, and
     * any other status counts as a failure and restarts identification.
     */
    public SpassFingerprint.IdentifyListener identifyListener = new SpassFingerprint.IdentifyListener() {
        @Override public void onFinished(int eventStatus) {
            if (eventStatus == SpassFingerprint.STATUS_AUTHENTIFICATION_SUCCESS) {
                onFingerprintSuccess(FingerprintLoginFragment.this);
                return;
            }
            if (eventStatus == SpassFingerprint.STATUS_USER_CANCELLED || eventStatus == SpassFingerprint.STATUS_TIMEOUT) {
                return;
            }
            // Example: failures one to four each show the red not-recognized text; the fifth shows
            // the too-many toast and opens the PIN screen.
            if (++failedAttempts == 5) {
                // The callback is not assumed to run on the main thread, so UI work is posted with
                // runOnUiThread.
                activity.runOnUiThread(() -> showErrorAndFinish(R.string.fingerprint_not_recognized_too_many));
            } else {
                showNotRecognized();
            }
            startIdentify();
        }

        @Override public void onStarted() { }

        @Override public void onReady() { }

        @Override public void onCompleted() { }
    };

    /**
     * Shows the red not-recognized text and schedules resetTutRunnable 1600 ms later. Removing the
     * earlier post first means a run of failures restores the hint 1600 ms after the last failure,
     * not the first.
     */
    public final void showNotRecognized() {
        activity.runOnUiThread(() -> {
            txtTut.setText(R.string.fingerprint_not_recognized);
            txtTut.setTextColor(getResources().getColor(R.color.red));
        });
        handler.removeCallbacks(resetTutRunnable);
        handler.postDelayed(resetTutRunnable, 1600L);
    }

    /**
     * Bound to the looper of the thread that constructs the fragment. It carries the text reset,
     * the success sync, the countdown ticks and the lock-end start.
     */
    public Handler  handler          = new Handler();
    public Runnable resetTutRunnable = () -> activity.runOnUiThread(() -> {
        txtTut.setTextColor(getResources().getColor(R.color.black));
        txtTut.setText(R.string.finger_tut);
    });
    /**
     * Reads hasPendingTrans when the delay ends, so a push that arrives during the 1300 ms wait is
     * still passed to syncToken.
     */
    public Runnable successSyncRunnable = () -> activity.runOnUiThread(() -> syncToken(hasPendingTrans));

    /**
     * The mode is also written under Key_Mode, the key onCreate reads.
     */
    @SuppressLint("ValidFragment") public FingerprintLoginFragment(boolean mode) {
        hasPendingTrans = mode;
        Bundle bundle = new Bundle();
        bundle.putBoolean("Key_Mode", mode);
        setArguments(bundle);
    }

    /**
     * No-argument form used when the system recreates the fragment; the mode then comes from the
     * arguments saved with it.
     */
    public FingerprintLoginFragment() {
    }

    /**
     * The arguments are attached after construction, also when the system recreates this one.
     * hasPendingTrans stays false when the bundle is null.
     */
    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            hasPendingTrans = bundle.getBoolean("Key_Mode");
        }
    }

    /**
     * Chooses the fingerprint path: Spass on devices isSamsungDevice accepts below API 28,
     * SdkNative otherwise. On the Spass path, if the feature is disabled or setup throws one of
     * the caught exceptions, nothing starts and the hint stays on screen.
     */
    public final void startFingerprintAuth() {
        if (SsdkVendorCheck.isSamsungDevice() && Build.VERSION.SDK_INT < 28) {
            try {
                Spass spass = new Spass();
                spass.initialize(getActivity().getApplicationContext());
                if (spass.isFeatureEnabled(Spass.DEVICE_FINGERPRINT)) {
                    spassFingerprint = new SpassFingerprint(getActivity().getApplicationContext());
                    startIdentify();
                }
            } catch (SsdkUnsupportedException | UnsupportedOperationException | IllegalStateException e) {
                String str = "Exception: " + e;
            }
        } else {
            // Hardware, enrollment and old-Android problems go to the PIN screen with a toast.
            // Failed attempts either do the same or just show the red notice, depending on the
            // code.
            SdkNative.getInstance().startAuthBioFingerprint(new FingerPrintAuthCallback() {
                @Override public void onNoFingerPrintHardwareFound() {
                    showErrorOnUi(FingerprintLoginFragment.this, R.string.fingerprint_not_recognized);
                }

                @Override public void onNoFingerPrintRegistered() {
                    showErrorOnUi(FingerprintLoginFragment.this, R.string.fingerprint_not_recognized);
                }

                @Override public void onBelowMarshmallow() {
                    showErrorOnUi(FingerprintLoginFragment.this, R.string.fingerprint_onBelowMarshmallow);
                }

                @Override public void onAuthFailed(int code, String errorText) {
                    switch (code) {
                    // Codes 5 and 7 send the user to the PIN screen with the too-many message; any
                    // other code shows the red notice and leaves fingerprint entry open.
                    case 7:
                    case 5:
                        showErrorOnUi(FingerprintLoginFragment.this, R.string.fingerprint_not_recognized_too_many);
                        break;
                    default:
                        showFailure(FingerprintLoginFragment.this);
                    }
                }

                @Override public void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject) {
                    onFingerprintSuccess(FingerprintLoginFragment.this);
                }
            });
        }

    }

    /**
     * Posts showErrorAndFinish to the UI thread, because the SdkNative callbacks that call it are
     * not assumed to run there.
     */
    public static void showErrorOnUi(FingerprintLoginFragment instance, int msgId) {
        instance.activity.runOnUiThread(() -> instance.showErrorAndFinish(msgId));
    }

    /**
     * Removing resetTutRunnable stops a pending reset from turning the success text back into the
     * hint before the sync fires 1300 ms later.
     */
    public static void onFingerprintSuccess(FingerprintLoginFragment instance) {
        instance.activity.runOnUiThread(() -> {
            instance.txtTut.setTextColor(instance.getResources().getColor(R.color.green_vpbank));
            instance.txtTut.setText(R.string.fingerprint_success);
        });
        instance.handler.removeCallbacks(instance.resetTutRunnable);
        instance.handler.postDelayed(instance.successSyncRunnable, 1300L);
    }

    /**
     * Has the same effect as calling showNotRecognized on the instance.
     */
    public static void showFailure(FingerprintLoginFragment instance) {
        instance.showNotRecognized();
    }

    @Override public int getTitleResId() {
        return R.string.fp_title;
    }

    @Override public int getLayoutId() {
        return R.layout.fragment_fingerfrint_login;
    }

    /**
     * Pending text and sync runnables are dropped and the receiver is removed, so none of them act
     * after this point.
     * The lock's countdown and end go too; a new view starts them again.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacksAndMessages(null);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(pushReceiver);
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        secondaryImage.setVisibility(View.GONE);
        // Only broadcasts with this exact action string reach pushReceiver; the registration lasts
        // until onDestroyView.
        LocalBroadcastManager.getInstance(activity).registerReceiver(pushReceiver, new IntentFilter("FirebaseService.onMessageReceived"));
        lockStore = PrefsStore.instance;
        int level = lockStore.getDisablePinLevel();
        // The remaining lock time is the duration minus time elapsed since the lock. Example:
        // level 1 locked 20 000 ms ago gives 60 000 − 20 000 = 40 000 ms. A missing timestamp
        // defaults to 0, so the delay is 0. Level 3, the final lock, has no duration: the PIN screen
        // shows its notice and no fingerprint authentication starts.
        if (level == 3) {
            activity.showFragment(false, true, new PinAuthenticationFragment(hasPendingTrans));
        } else if (level > 0) {
            // The moment the lock began, in the same epoch milliseconds as
            // System.currentTimeMillis.
            long lockAt = lockStore.prefs.getLong("KEY_TIME_DISABLE_PINPAD", 0);
            long now = System.currentTimeMillis();
            long delay = Math.max(lockDurations[level] - (now - lockAt), 0L);
            if (delay > 0L) {
                startCountdown(delay);
                // When the lock expires, the wrong-PIN count is cleared before authentication
                // starts. A lock that has already expired gets the same reset at once in the else
                // branch.
                handler.postDelayed(() -> {
                    lockStore.setWrongPinCount(0);
                    startFingerprintAuth();
                }, delay);
            } else {
                lockStore.setWrongPinCount(0);
                startFingerprintAuth();
            }
        } else {
            startFingerprintAuth();
        }
    }


    /**
     * Shows the time left and reschedules itself once a second. Example: 3 500 ms shows
     * formatTimeLeft of 3 500, then 2 500, 1 500 and 500 at one-second steps; the next tick finds
     * −500 and restores the black hint.
     */
    public final void startCountdown(long lockDuration) {
        remainingLockTime = lockDuration;
        TextView txtTut = this.txtTut;
        Resources resources = getResources();
        if (lockDuration > 0L) {
            txtTut.setTextColor(resources.getColor(R.color.red));
            txtTut.setText(AppUtils.formatTimeLeft(remainingLockTime));
            remainingLockTime -= 1000;
            handler.postDelayed(countdownRunnable, 1000);
        } else {
            txtTut.setTextColor(resources.getColor(R.color.black));
            txtTut.setText(R.string.finger_tut);
        }
    }

    /**
     * Performs the same step as startCountdown, but on the stored remainingLockTime. The 1000 ms
     * decrement matches the 1000 ms posting interval, which keeps the shown time in step with real
     * time.
     */
    public final void updateCountdown() {
        long lockDuration = remainingLockTime;
        TextView txtTut = this.txtTut;
        Resources resources = getResources();
        if (lockDuration > 0L) {
            txtTut.setTextColor(resources.getColor(R.color.red));
            txtTut.setText(AppUtils.formatTimeLeft(remainingLockTime));
            remainingLockTime -= 1000;
            handler.postDelayed(countdownRunnable, 1000);
        } else {
            txtTut.setTextColor(resources.getColor(R.color.black));
            txtTut.setText(R.string.finger_tut);
        }
    }

    /**
     * Starts Spass identification when spassFingerprint is set. State exceptions are absorbed, and
     * on IllegalStateException cancelIdentify is attempted with any error it raises ignored.
     */
    public final void startIdentify() {
        try {
            if (spassFingerprint != null) {
                spassFingerprint.startIdentify(identifyListener);
            }
        } catch (SpassInvalidStateException e) {
            if (e.getType() == SpassInvalidStateException.STATUS_OPERATION_DENIED) {
                e.getMessage();
            }
        } catch (IllegalStateException e) {
            try {
                spassFingerprint.cancelIdentify();
            } catch (Exception ee) {
            }
        }
    }

    /**
     * The PIN screen keeps the current hasPendingTrans.
     */
    public void showErrorAndFinish(@StringRes int messageId) {
        // The toast is shown first, then PinAuthenticationFragment is shown through showFragment.
        showToast(messageId);
        activity.showFragment(false, true, new PinAuthenticationFragment(hasPendingTrans));
    }

}
