/*
 * Time sync screen that shares the fragment_time_sync layout with SyncFragment; its button handler
 * checks the network connection.
 */
package mk.vpb.token.fragments.settings;

import butterknife.OnClick;

import com.vpbank.vpbanksmartotp.R;

import util.pin.AppUtils;
import util.pushtoken.TokenFragment;

public class TimeSyncFragment extends TokenFragment {


    @Override
    public int getLayoutId() {
        return R.layout.fragment_time_sync;
    }

    @Override
    public int getTitleResId() {
        return R.string.setting_time_sync;
    }

    @OnClick
    void clickSyncTime() {
        if (!AppUtils.isNetworkConnected(activity)) {
            // Without a connection the user gets the connect_network toast.
            showToast(R.string.connect_network);
        }
    }
}
