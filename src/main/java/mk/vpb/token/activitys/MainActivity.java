/*
 * Main screen host. When online at creation, it checks the app version on a background thread
 * behind a progress dialog, then shows the user list and possibly an update prompt. When offline,
 * it shows the list straight away. Showing the list also registers a local receiver for push
 * transactions. The receiver starts this activity again with the broadcast intent, and onNewIntent
 * uses it to open the transaction tabs. On each resume, it compares the granted camera and storage
 * permissions with the stored count and sends the user back to login if any were lost.
 */
package mk.vpb.token.activitys;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.vpbank.vpbanksmartotp.R;

import java.util.ArrayList;
import java.util.List;

import mk.vpb.token.fragments.mains.TabsFragment;
import mk.vpb.token.fragments.mains.UsersListFragment;
import mk.vpb.token.models.AppVersion;

import util.base.HostActivity;
import util.compat.ContextCompat;
import util.pin.AppUtils;
import util.pin.PrefsStore;

import vn.mk.token.sdk.SdkNative;

public class MainActivity extends HostActivity {
    /**
     * Shared across screens, written by FirebaseService and LoginActivity, and empty at start.
     */
    public static String pendingTransId = "";
    public static String pendingMessageId = "";
    /**
     * Checked on each resume; only the number of granted permissions is stored, not which ones.
     */
    public final String[] permissions = {
            "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"
    };

    public BroadcastReceiver transReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reuses the broadcast intent, so its KEY_HAS_TRANS flag reaches the started
            // MainActivity, which reads it in onNewIntent when the intent is delivered to an
            // existing instance.
            startActivity(intent.setClass(MainActivity.this, MainActivity.class));
        }
    };

    public final void showUsersList() {
        boolean addToBackStack = false;
        boolean animate = false;
        Fragment frag = new UsersListFragment();
        showFragment(addToBackStack, animate, frag);
        // The receiver is registered only once the list is shown, so a push that arrives during
        // the version check is not received here. onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(transReceiver, new IntentFilter("FirebaseService.onMessageReceived"));
    }


    public final void saveAppVersion() {
        // Runs once per version: after "1.3" has been stored, the SDK call is skipped.
        if (!TextUtils.equals("1.3", PrefsStore.instance.prefs.getString("KEY_APP_VERSION", ""))) {
            String responseCode;
            byte[] bResponse = SdkNative.getInstance().doUpdateVersion("1.3");
            // A null reply becomes "fail", which matches none of the codes below, so the version
            // is not stored and the call repeats on the next launch.
            if (bResponse == null) {
                responseCode = "fail";
            } else {
                responseCode = new String(bResponse);
            }
            // Only the replies "0", "1" or "14" cause the version to be stored.
            if (TextUtils.equals(responseCode, "0")
                    || TextUtils.equals(responseCode, "1")
                    || TextUtils.equals(responseCode, "14")) {
                PrefsStore.instance.editor.putString("KEY_APP_VERSION", "1.3").apply();
            }
        }
    }

    public final void showUpdateDialog(AppVersion version) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setTitle(R.string.popup_update_title);
        alertBuilder.setMessage(R.string.popup_update_content);
        // Closes this task before opening the version URL in a viewer app.
        DialogInterface.OnClickListener updateListener = (dialogInterface, i) -> {
            if (Build.VERSION.SDK_INT >= 21) {
                finishAndRemoveTask();
            } else {
                finish();
            }

            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(version.getVersionUrl())));
        };
        alertBuilder.setPositiveButton(R.string.update, updateListener);
        // The dialog cannot be cancelled, so a forced update leaves only the update button.
        alertBuilder.setCancelable(false);
        // The skip button, which only dismisses the dialog, is offered just for optional updates.
        if (!version.isForceUpdate()) {
            alertBuilder.setNegativeButton(R.string.skip, null);
        }
        alertBuilder.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (skipInit) {
            return;
        }
        if (AppUtils.isNetworkConnected(this)) {
            ProgressDialog progressDialog = createProgressDialog();
            progressDialog.show();
            // Push intents are ignored until the version check finishes and the list is shown.
            AppUtils.ignorePushIntents = true;
            // The SDK calls run off the UI thread, and their results come back through
            // runOnUiThread.
            new Thread(() -> fetchLatestVersion(progressDialog)).start();

        } else {
            showUsersList();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Acts only on intents flagged with a transaction, and never while the version check is
        // running.
        if (!hasTransExtra(intent)
                || AppUtils.ignorePushIntents) {
            return;
        }
        // The first listed fragment decides between switching tabs in place and opening a new
        // TabsFragment.
        Fragment frag = getSupportFragmentManager().getFragments().get(0);
        if (frag instanceof TabsFragment) {
            TabsFragment tabsFragment = (TabsFragment) frag;
            // An existing TabsFragment is switched in place when it is not detached, instead of
            // adding a new fragment.
            if (!tabsFragment.isDetached()) {
                tabsFragment.setUserVisibleHint(true);
                tabsFragment.tabsView.setTab(true);
                // Without a tab listener (enterprise users) the advanced tab is already showing and
                // is reloaded here, so the pushed transaction loads.
                if (tabsFragment.tabsView.listener == null) tabsFragment.showMainTab(true);
            }
        } else {
            // Any screen other than the user list is popped back to the list before a new
            // TabsFragment(true) goes on the back stack.
            if (!(frag instanceof UsersListFragment)) {
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            frag = new TabsFragment(true);
            boolean addToBackStack = true;
            boolean animate = true;
            showFragment(addToBackStack, animate, frag);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // A permission was revoked while away: restart from the login screen.
        int oldPermissionCount = PrefsStore.instance.prefs.getInt("KEY_PERMISSION_KEY", 0);
        int newPermissionCount = getGrantedPermissions().size();
        // For example, if the stored count is 2 and the camera permission is revoked, the new
        // count is 1, so 2 > 1 and login restarts. Granting more permissions only raises the
        // stored count.
        if (oldPermissionCount > newPermissionCount) {
            finish();
            // NEW_TASK combined with CLEAR_TASK drops the whole back stack, so login becomes the
            // only activity.
            startActivity(new Intent(this, LoginActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
        // The count seen now is what the next resume compares with.
        PrefsStore.instance.editor.putInt("KEY_PERMISSION_KEY", newPermissionCount).apply();
    }

    public static boolean hasTransExtra(Intent intent) {
        boolean hasId = false;
        if (intent != null) {
            // A missing extra reads as false.
            hasId = intent.getBooleanExtra("KEY_HAS_TRANS", false);

        }
        return hasId;
    }

    public final List<String> getGrantedPermissions() {
        List<String> granted = new ArrayList<>();
        // Checks permissions in the array's order; onResume uses only the size of the result.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission)
                    == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            }
        }
        return granted;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(transReceiver);
    }

    public void fetchLatestVersion(ProgressDialog progressDialog) {
        // Runs on the worker thread started in onCreate, so both SDK calls block that thread
        // rather than the UI.
        saveAppVersion();
        AppVersion appVersion = null;
        byte[] bLastVersion = SdkNative.getInstance().getAppLatestVersion("https://otp.example/keypass.wsmobile/", "1.3");
        String responseData = bLastVersion == null ? "" : new String(bLastVersion);
        // Only text framed by braces is parsed as JSON. An empty or null reply leaves appVersion
        // null, and no dialog appears.
        if (!TextUtils.isEmpty(responseData) && responseData.startsWith("{") && responseData.endsWith("}")) {
            appVersion = new Gson().fromJson(responseData, AppVersion.class);
        }
        AppVersion finalAppVersion = appVersion;
        runOnUiThread(() -> {
            // This is cleared even when the activity has been destroyed, so later intents are
            // handled again.
            AppUtils.ignorePushIntents = false;
            // A screen closed during the check has nothing left to show the list on.
            if (isDestroyed()) return;
            progressDialog.dismiss();
            showUsersList();
            // The prompt appears only when the response code is 0 and the version code is above
            // 17. For example, 18 prompts and 17 does not.
            if (finalAppVersion != null
                    && finalAppVersion.getResponseCode() == 0
                    && finalAppVersion.getVersionCode() > 17) {
                showUpdateDialog(finalAppVersion);
            }
        });
    }
}
