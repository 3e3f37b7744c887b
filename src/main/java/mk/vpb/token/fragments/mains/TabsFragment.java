/*
 * Tab host for the selected user: it puts either the basic OTP screen or the transaction screen
 * into the content container, according to the tab. Tab taps may switch between them only for
 * customer types 0 and 2, and a boolean argument picks the starting tab. It sets KEY_FIRST, which
 * UsersListFragment reads to stop opening this screen on its own, and it reattaches when settings
 * returns result code 65534.
 */
package mk.vpb.token.fragments.mains;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import butterknife.BindView;

import com.vpbank.vpbanksmartotp.R;

import mk.vpb.token.activitys.SettingActivity;
import mk.vpb.token.fragments.mains.tabs.OtpBasicFragment;
import mk.vpb.token.fragments.mains.tabs.TransactionEmptyFragment;
import mk.vpb.token.views.TabsView;

import util.pin.AppUtils;
import util.pin.PrefsStore;
import util.pushtoken.TokenFragment;
import util.transaction.BaseTabFragment;
import util.transaction.TransactionFragment;

import vn.mk.token.sdk.SdkNative;

@SuppressLint("ValidFragment")
public class TabsFragment extends TokenFragment {
    @BindView(R.id.syncOtp_tabs)
    public TabsView tabsView;

    //constructors ==============

    public TabsFragment() {
    }

    /**
     * Stored in the arguments bundle so the choice survives recreation, which uses the no-argument
     * constructor.
     */
    public TabsFragment(boolean advanceSelected) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("Key_Mode", advanceSelected);
        this.setArguments(bundle);
    }

    //Override =========================

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tabs;
    }

    @Override
    public int getTitleResId() {
        return R.string.otp_title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        PrefsStore.instance.editor.putBoolean("KEY_FIRST", true).apply();
        primaryImage.setVisibility(View.VISIBLE);
        tertiaryImage.setImageResource(R.drawable.ic_settings);
        tertiaryImage.setOnClickListener(v -> {
            Intent intent = new Intent(activity, SettingActivity.class);
            startActivityForResult(intent, 65535);
            tertiaryImage.setEnabled(false);
            // The button stays off for one second after a tap, so quick repeat taps start settings
            // only once.
            new Handler().postDelayed(() -> tertiaryImage.setEnabled(true), 1000);
        });
        Bundle data = getArguments();
        if (data != null) {
            boolean mode = data.getBoolean("Key_Mode");
            if (mode) this.tabsView.setTab(true);
        }
        updateTabsCallback();
        // After recreation the FragmentManager restores the shown content itself, so the content
        // is replaced only on first creation.
        if (savedInstanceState == null)
            this.showMainTab(this.tabsView.advanceSelected);
        if (this.tabsView.advanceSelected)
            this.tabsView.selectAdvance();
        else this.tabsView.selectBasic();
    }

    public void showMainTab(boolean advanceSelected) {
        // Example: the advanced tab while offline gives TransactionEmptyFragment, and the basic
        // tab always gives OtpBasicFragment.
        showFragment(advanceSelected ? AppUtils.isNetworkConnected(activity) ? new TransactionFragment() : new TransactionEmptyFragment() : new OtpBasicFragment());
    }

    public void showFragment(BaseTabFragment fragment) {
        try {
            // Any exception from the transaction, such as a commit after the state was saved, is
            // caught and the switch does not happen.
            getFragmentManager().beginTransaction().replace(R.id.otp_layoutContent, fragment).commit();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public void updateTabsCallback() {
        String userId = new String(SdkNative.getInstance().getSelectedUserId());
        boolean canSwitchTabs = SdkNative.getInstance().getCustomerTypeIdWithUserId(userId) == 0
                || SdkNative.getInstance().getCustomerTypeIdWithUserId(userId) == 2;
        // For any other customer type no listener is set, so the tabs never call showMainTab.
        tabsView.listener = canSwitchTabs ? this::showMainTab : null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 65535 && resultCode == 65534)
            this.reattach();
    }
}
