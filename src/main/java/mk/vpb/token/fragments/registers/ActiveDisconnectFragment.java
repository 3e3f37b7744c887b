/*
 * Shown when activation has no network. goBackToHome, triggered by the retry button in the view
 * binding, pops this screen with a back press and then shows a fresh ActivationFragment.
 */
package mk.vpb.token.fragments.registers;

import com.vpbank.vpbanksmartotp.R;

import util.onboard.ActivationFragment;
import util.pushtoken.TokenFragment;

public class ActiveDisconnectFragment extends TokenFragment {
    public void goBackToHome() {
        activity.onBackPressed();
        ActivationFragment activationFragment = new ActivationFragment();
        activity.showFragment(true, true, activationFragment);
    }

    @Override public int getTitleResId() {
        return R.string.active_title;
    }

    @Override public int getLayoutId() {
        return R.layout.fragment_active_disconect;
    }
}
