/*
 * Reuses the disconnect notice for the add-user flow. Its retry action goes to activation instead
 * of home, and the switch fades in without a back-stack entry.
 */
package util.adduser;

import mk.vpb.token.fragments.registers.ActiveDisconnectFragment;

/**
 * The offline notice of AddUserActivity, with ActiveDisconnectFragment's layout and retry button.
 */
public class OfflineAddUserFragment extends ActiveDisconnectFragment {
    /**
     * Retry once online: the add-user activation screen takes this one's place. Nothing lies
     * beneath it to go back to.
     */
    @Override
    public void goBackToHome() {
        activity.showFragment(false, true, new NetworkAddUserFragment());
    }
}
