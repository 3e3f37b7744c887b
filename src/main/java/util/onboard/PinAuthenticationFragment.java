/*
 * PIN check screen built on BasePinAuthentFragment. The constructor stores the pending-transaction
 * flag, and onPinVerified reads it back to choose syncToken's mode.
 */
package util.onboard;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.vpbank.vpbanksmartotp.R;

import mk.vpb.token.fragments.BasePinAuthentFragment;

/**
 * PIN login. hasId (a notification's transaction is pending) is kept in the arguments under
 * Key_Mode, so it survives the fragment being recreated, and is handed to syncToken once the PIN is
 * right.
 */
@SuppressLint("ValidFragment")
public class PinAuthenticationFragment extends BasePinAuthentFragment {

    public PinAuthenticationFragment(boolean hasId) {
        Bundle bundle = new Bundle();
        // Arguments are set in the constructor, before the fragment is attached, as the fragment
        // framework requires.
        bundle.putBoolean("Key_Mode", hasId);
        setArguments(bundle);
    }

    /**
     * For the fragment manager when it recreates this screen; the arguments come back with it.
     */
    public PinAuthenticationFragment() {
    }

    @Override
    public int getTitleResId() {
        return R.string.app_name;
    }

    @Override
    public int getTutorialResId() {
        return R.string.pin_tut;
    }

    @Override
    public void onPinVerified(String pin) {
        // Requires arguments: a fragment made with the empty constructor and never given any would
        // have none to read here.
        syncToken(getArguments().getBoolean("Key_Mode"));
    }
}
