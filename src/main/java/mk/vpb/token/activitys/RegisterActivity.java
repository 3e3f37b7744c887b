/*
 * Hosts onboarding for an app that is not yet activated. An IsClear extra set to true opens the
 * activation fragment directly; otherwise the intro fragment is shown first.
 */
package mk.vpb.token.activitys;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import mk.vpb.token.fragments.registers.IntroFragment;

import util.base.HostActivity;
import util.onboard.ActivationFragment;

public class RegisterActivity extends HostActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        boolean addToBackStack = false;
        boolean animate = false;

        Fragment frag;
        // A missing extra counts as false, which opens the intro.
        boolean clear = intent.getBooleanExtra("IsClear", false);

        if (clear) {
            frag = new ActivationFragment();
        } else {
            frag = new IntroFragment();
        }
        showFragment(addToBackStack, animate, frag);
    }
}
