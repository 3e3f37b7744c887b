/*
 * Hosts the screen for adding a user under the activation title. It shows a network fragment or an
 * offline fragment depending on whether the device is connected when the screen is created.
 */
package mk.vpb.token.activitys;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.vpbank.vpbanksmartotp.R;

import util.adduser.NetworkAddUserFragment;
import util.adduser.OfflineAddUserFragment;
import util.base.HostActivity;
import util.pin.AppUtils;

public class AddUserActivity extends HostActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText(R.string.active_title);
        boolean addToBackStack = false;
        boolean animate = false;
        // Connectivity is checked only once here, so losing the network later still leaves the
        // network fragment showing.
        Fragment frag = AppUtils.isNetworkConnected(this) ? new NetworkAddUserFragment() : new OfflineAddUserFragment();
        showFragment(addToBackStack, animate, frag);
    }
}
