/*
 * Hosts the settings fragment, with the primary header icon shown as a back arrow and the tertiary
 * icon hidden.
 */
package mk.vpb.token.activitys;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.vpbank.vpbanksmartotp.R;

import mk.vpb.token.fragments.settings.SettingsFragment;

import util.base.HostActivity;

public class SettingActivity extends HostActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header icons from HostActivity are adjusted only after super.onCreate has run.
        primaryImage.setVisibility(View.VISIBLE);
        tertiaryImage.setVisibility(View.GONE);
        primaryImage.setImageResource(R.drawable.ic_arrow_left);
        boolean addToBackStack = false;
        boolean animate = false;
        Fragment frag = new SettingsFragment();
        showFragment(addToBackStack, animate, frag);
    }
}
