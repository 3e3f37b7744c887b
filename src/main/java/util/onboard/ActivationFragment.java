/*
 * Activation step of onboarding. On view creation it builds an ActivePresenter over the view and
 * routes the presenter's success callback to onActivated, which subclasses override to change what
 * follows.
 */
package util.onboard;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.vpbank.vpbanksmartotp.R;

import mk.vpb.token.utils.ActivePresenter;

import util.pushtoken.TokenFragment;

/**
 * The activation screen: the code typed here goes to the SDK through ActivePresenter. Once it is
 * accepted, onActivated runs on the UI thread.
 */
public class ActivationFragment extends TokenFragment {
    public ActivePresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_active;
    }

    @Override
    public int getTitleResId() {
        return R.string.active_title;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A new presenter is bound to each newly created view, replacing any earlier one held in
        // the field.
        presenter = new ActivePresenter(activity, view) {
            @Override
            public void onActivated() {
                ActivationFragment.this.onActivated();
            }
        };
    }

    /**
     * The app is activated: the new user sets the PIN that login checks. The earlier onboarding
     * screens are done, so their back-stack entries go first.
     */
    public void onActivated() {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, leaving the back stack empty
        // before SetPinFragment replaces the content.
        activity.getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // Not added to the back stack, so back from PIN setup leaves instead of returning to
        // activation.
        activity.showFragment(false, true, new SetPinFragment());
    }
}
