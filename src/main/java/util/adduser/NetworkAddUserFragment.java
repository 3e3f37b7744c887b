/*
 * Changes what follows a successful activation: instead of the onboarding PIN step, the host
 * activity reports success and closes.
 */
package util.adduser;

import android.app.Activity;

import util.onboard.ActivationFragment;

/**
 * Adds a user through the activation screen. The SDK stores the new user when it accepts the
 * code and the PIN already exists, so the screen closes with RESULT_OK.
 */
public class NetworkAddUserFragment extends ActivationFragment {
    @Override
    public void onActivated() {
        // Set before finish so the calling screen receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
