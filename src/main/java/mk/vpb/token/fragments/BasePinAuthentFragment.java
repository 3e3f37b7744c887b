/*
 * PIN screen that checks each entered PIN with the native SDK and escalates a stored lockout on
 * failures. A wrong PIN raises a persisted counter. The fifth miss, or any miss once a level is
 * set, moves the lock to the next level and disables the numpad. Levels 1 and 2 then start a
 * countdown with a delayed unlock, and level 3 shows a final notice. The state lives in the
 * lockout's preference store, so onStart can rebuild the countdown from the stored lock time, and
 * subclasses see only verified PINs.
 */
package mk.vpb.token.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.vpbank.vpbanksmartotp.R;

import mk.vpb.token.views.NoticeDialog;

import util.pin.AppUtils;
import util.pin.PinLockout;

import vn.mk.token.sdk.SdkNative;

@SuppressLint("ValidFragment")
public abstract class BasePinAuthentFragment extends BasePinFragment {
    /**
     * Built in onViewCreated after the base setup, because a restored lock calls back into
     * onDisabled, which uses the bound views.
     */
    public PinLockout lockState;
    public final Handler handler = new Handler();
    @BindView(R.id.pin_txtCountDown)
    public TextView txtCountDown;
    public long remainingMillis;
    /**
     * Kept as one instance so removeCallbacks finds and cancels exactly the callback that was
     * posted.
     */
    public final Runnable tickRunnable = this::updateCountDown;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lockState = new PinLockState(this, activity);
    }

    @Override
    public void onSuccess(String pin) {
        // The SDK answers with bytes, and only the text "0" counts as a match. A match clears both
        // the wrong count and the disable level before the PIN is passed on.
        PinLockout lockout = this.lockState;
        byte[] result = SdkNative.getInstance().loginPin(pin);
        if (TextUtils.equals(new String(result), "0")) {
            lockout.store.setWrongPinCount(0);
            lockout.store.editor.putInt("KEY_DISABLE_PIN_LEVER", 0).apply();
            onPinVerified(pin);
        } else {
            int wrongCount = lockout.store.prefs.getInt("KEY_WRONG_PIN_COUNT", 0) + 1;
            lockout.store.setWrongPinCount(wrongCount);
            int level = lockout.store.getDisablePinLevel();
            // Example: at level 0 with wrongCount 2, the message shows 3 attempts left. Once the
            // level is 1 or more, the count no longer matters and any miss locks at the next
            // level.
            if (level <= 0 && wrongCount != 5) {
                // Not locked yet: show how many attempts remain
                txtError.setText(getResources().getString(R.string.pin_wrong_5time, 5 - wrongCount));
                pinCodeView.clear();
            } else {
                int nextLevel = level + 1;
                lockout.store.editor.putInt("KEY_DISABLE_PIN_LEVER", nextLevel).apply();
                lockout.store.editor.putLong("KEY_TIME_DISABLE_PINPAD", System.currentTimeMillis()).apply();
                // Levels 1 and 2 are timed: the lock is checked again after
                // disableDurations[level] ms. Level 3 and above gets no timer and no countdown.
                if (nextLevel < 3) {
                    lockout.onDisabled(nextLevel, lockout.disableDurations[nextLevel]);
                    long delay = lockout.disableDurations[nextLevel];
                    // Posted on the lockout's handler, not the fragment's, so stopping the
                    // countdown in onStop leaves the unlock pending.
                    lockout.handler.postDelayed(() -> lockout.unlock(), delay);
                } else {
                    // Level 3 passes a zero duration and schedules no unlock, so onDisabled shows
                    // the final notice instead of a timer.
                    lockout.onDisabled(nextLevel, 0L);
                }
            }
        }
    }

    public abstract void onPinVerified(String pin);

    public final void updateCountDown() {
        // Example: starting at 2500 it shows 2500, 1500 and 500 ms, one second apart, then at -500
        // clears the text and stops reposting.
        if (remainingMillis > 0) {
            txtCountDown.setText(AppUtils.formatTimeLeft(remainingMillis));
            remainingMillis -= 1000;
            handler.postDelayed(tickRunnable, 1000);
        } else txtCountDown.setText("");
    }

    @Override
    public void onStart() {
        super.onStart();
        // A countdown stopped while away goes on from the time the stored lock really has left.
        handler.removeCallbacks(tickRunnable);
        if (remainingMillis > 0) {
            long lockedAt = lockState.store.prefs.getLong("KEY_TIME_DISABLE_PINPAD", 0);
            // Measured from the stored lock moment, not from ticks, so time spent away counts.
            // Example: a 30000 ms lock stored 12000 ms ago leaves 18000. A result of zero or less
            // just clears the text.
            remainingMillis = lockState.disableDurations[lockState.store.getDisablePinLevel()] - (System.currentTimeMillis() - lockedAt);
            updateCountDown();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stop countdown if not already stopped
        handler.removeCallbacks(tickRunnable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pending unlock goes with the view; the next view's PinLockout schedules it again.
        lockState.handler.removeCallbacksAndMessages(null);
    }

    public class PinLockState extends PinLockout {
        public final BasePinAuthentFragment fragment;

        public PinLockState(BasePinAuthentFragment f, Context context) {
            super();
            this.fragment = f;
        }

        @Override
        public void onDisabled(int level, long durationMillis) {
            // PinLockout's constructor restores a running lock through this method before the
            // fragment field is set, so the outer fragment is read here.
            BasePinAuthentFragment fragment = BasePinAuthentFragment.this;
            fragment.numPadView.adapter.enabled = false;
            fragment.pinCodeView.clear();
            // Handle level 3 (final lock)
            if (level == 3) {
                fragment.txtError.setText("");
                NoticeDialog dialog = new NoticeDialog(fragment.activity);
                dialog.setCanceledOnTouchOutside(false);
                dialog.listener = () -> {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.company.example"));
                    fragment.startActivity(i);
                };
                dialog.show();
            } else {
                // apply timer
                fragment.txtError.setText(disableMessages[level]);
                // disableMessages is indexed by level like disableDurations. The first value is
                // shown at once and the next tick is posted a second later, matching the steps of
                // updateCountDown.
                fragment.remainingMillis = durationMillis;
                if (durationMillis > 0) {
                    fragment.txtCountDown.setText(AppUtils.formatTimeLeft(fragment.remainingMillis));
                    fragment.remainingMillis -= 1000;
                    fragment.handler.postDelayed(fragment.tickRunnable, 1000);
                } else fragment.txtCountDown.setText("");
            }
        }

        @Override
        public void onUnlocked() {
            // re-enable input
            fragment.txtError.setText("");
            fragment.numPadView.adapter.enabled = true;
        }
    }
}
