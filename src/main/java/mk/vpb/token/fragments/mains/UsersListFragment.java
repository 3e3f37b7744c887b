/*
 * Lists the registered users read from the native SDK and opens a TabsFragment for the one picked.
 * onCreate may skip the list and open tabs directly, with exactly one user or when the launching
 * intent carries a transaction extra, unless KEY_FIRST is already set. Adding a user returns
 * through onActivityResult, which refills the shared list in place. A state check runs
 * checkActiveToken on a worker thread and reports on the UI thread. If no users remain, it wipes
 * every token and restarts registration.
 */
package mk.vpb.token.fragments.mains;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.vpbank.vpbanksmartotp.R;

import java.util.ArrayList;
import java.util.Arrays;

import mk.vpb.token.activitys.AddUserActivity;
import mk.vpb.token.activitys.MainActivity;
import mk.vpb.token.activitys.RegisterActivity;
import mk.vpb.token.models.User;
import mk.vpb.token.views.DisableDialog;
import mk.vpb.token.views.NoticeDialog;

import util.adapters.UserActionListener;
import util.adapters.UserAdapter;
import util.dialogs.ConfirmDialog;
import util.pin.AppUtils;
import util.pin.PrefsStore;
import util.pushtoken.TokenFragment;
import androidx.core.text.HtmlCompat;
import util.ui.ErrorReporter;

import vn.mk.token.sdk.SdkNative;

public class UsersListFragment extends TokenFragment implements UserActionListener {
    /**
     * Loaded in onCreate, once the activity is known, before its size is read. The same list object
     * is given to the adapter, so refreshes clear and refill it instead of replacing it.
     */
    public final ArrayList<User> users = new ArrayList<>();
    @BindView(R.id.users_rv)
    public RecyclerView rv;
    @BindView(R.id.tv_banner1)
    public TextView tvBanner1;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    public UserAdapter adapter;
    public ConfirmDialog alertDialog;
    public DisableDialog disableDialog;
    public TabsFragment tabsFragment;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_users_list;
    }

    @Override
    public int getTitleResId() {
        return R.string.user_title;
    }

    /**
     * The SDK returns the list as JSON bytes, which Gson maps to User objects. Any failure,
     * including a null parse result that makes Arrays.asList throw, is reported and gives an empty
     * list, so callers never get null.
     */
    public final ArrayList<User> loadUsers() {
        try {
            byte[] dataParam = SdkNative.getInstance().getUserListInJson();
            String jsOut = new String(dataParam);
            User[] list = new Gson().fromJson(jsOut, User[].class);
            return new ArrayList<>(Arrays.asList(list));
        } catch (Exception e) {
            new ErrorReporter(activity).report();
            return new ArrayList<>();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        users.addAll(loadUsers());
        // Auto-open needs exactly one user and KEY_FIRST still unset, since TabsFragment sets it.
        // Type 2 opens the basic tab and type 1 the advanced tab. Type 0 opens the basic tab only
        // when the user id starts with "INT", and other type-0 users stay on the list.
        if (users.size() == 1 && !PrefsStore.instance.prefs.getBoolean("KEY_FIRST", false)) {
            TabsFragment fragment;
            if (users.get(0).getCustomerTypeID() == 2) {
                SdkNative.getInstance().setSelectedUserId(users.get(0).getUserID());
                fragment = new TabsFragment(false);
                activity.showFragment(true, true, fragment);
            } else if (users.get(0).getCustomerTypeID() == 0) {
                if (TextUtils.equals(users.get(0).getUserID().substring(0, 3), "INT")) {
                    SdkNative.getInstance().setSelectedUserId(users.get(0).getUserID());
                    fragment = new TabsFragment(false);
                    activity.showFragment(true, true, fragment);
                }
            } else if (users.get(0).getCustomerTypeID() == 1) {
                SdkNative.getInstance().setSelectedUserId(users.get(0).getUserID());
                fragment = new TabsFragment(true);
                activity.showFragment(true, true, fragment);
            }
        }
        // Checked apart from the single-user case, so a transaction extra opens the advanced tab
        // even with several users, as long as KEY_FIRST is unset.
        if (MainActivity.hasTransExtra(activity.getIntent()) && !PrefsStore.instance.prefs.getBoolean("KEY_FIRST", false)) {
            activity.showFragment(true, true, new TabsFragment(true));
        }
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        primaryImage.setVisibility(View.GONE);
        tertiaryImage.setVisibility(View.VISIBLE);
        tertiaryImage.setOnClickListener(v -> {
            Intent i = new Intent(activity, AddUserActivity.class);
            startActivityForResult(i, 1002);
            tertiaryImage.setEnabled(false);
            new Handler().postDelayed(() -> tertiaryImage.setEnabled(true), 1000);
        });
        tvBanner1.setText(HtmlCompat.fromHtml(requireContext().getString(R.string.text_banner1), 0));
        tvContent.setText(HtmlCompat.fromHtml(getString(R.string.banner_content), 0));

        adapter = new UserAdapter(users, this) {
            @Override
            public void onItemClick(int position) {
                User user = UsersListFragment.this.users.get(position);
                SdkNative.getInstance().setSelectedUserId(user.getUserID());
                // Enterprise users start on the advanced tab, others on the basic tab.
                tabsFragment = new TabsFragment(user.isEnterprise());
                activity.showFragment(true, true, tabsFragment);
            }

            @Override
            public void onPersonalUserClick() {
                disableDialog = new DisableDialog(activity);
                disableDialog.show();
            }
        };

        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(adapter);

        tertiaryImage.setImageResource(R.drawable.ic_add_user);
        rootView.setFocusableInTouchMode(true);
        // The root view must hold focus for its key listener to get the back key, so it is made
        // focusable in touch mode and focused first.
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Back finishes the whole activity instead of popping a back stack. Key-up
                    // events and other keys return false and pass on.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        activity.finish();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A user was added, so the shared list is reloaded in place.
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            users.clear();
            users.addAll(loadUsers());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Dialogs left open while the screen was in the background are closed on return. The
        // adapter is already set here because onViewCreated runs before onStart.
        if (disableDialog != null) disableDialog.dismiss();
        Dialog editDialog = adapter.editDialog;
        if (editDialog != null) editDialog.dismiss();
        Dialog deleteDialog = adapter.deleteDialog;
        if (deleteDialog != null) deleteDialog.dismiss();
        if (alertDialog != null) alertDialog.dismiss();
    }


    /**
     * User list state active/disabled changed
     *
     * @param active changed to status
     */
    public void onUsersRefreshed(ProgressDialog dialog, boolean active) {
        // Runs on the UI thread. Example: with check status 1, active is true and the list is
        // reloaded. If the list is then empty, the non-cancelable notice is shown and the method
        // returns before the generic notice.
        dialog.dismiss();
        if (active) {
            users.clear();
            users.addAll(loadUsers());
            adapter.notifyDataSetChanged();
            if (users.size() == 0) {
                NoticeDialog notice = new NoticeDialog(activity);
                notice.txtContent.setText(R.string.empty_user);
                notice.btnPositive.setText(R.string.agree);
                notice.setCancelable(false);
                // The button finishes this activity, deletes every stored token through the SDK
                // and starts RegisterActivity with IsClear set and FLAG_ACTIVITY_CLEAR_TOP.
                notice.listener = () -> {
                    activity.finish();
                    notice.dismiss();
                    SdkNative.getInstance().deleteAllExistingTokens();
                    Intent i = new Intent(activity, RegisterActivity.class);
                    i.putExtra("IsClear", true);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                };
                notice.show();
                return;
            }
        }
        NoticeDialog notice = new NoticeDialog(activity);
        // Reached when the check passed and users remain, or when the check failed; the text
        // differs for each case.
        notice.txtContent.setText(active ? R.string.user_state_update : R.string.active_error_server);
        notice.btnPositive.setText(R.string.agree);
        notice.listener = notice::dismiss;
        notice.show();
    }

    public final void loadUsersAsync() {
        ProgressDialog dialog = getProgressDialog();
        dialog.show();
        // The SDK check runs off the UI thread while the progress dialog shows, and the dialog is
        // handed along so it can be dismissed later.
        new Thread(() -> runActiveTokenCheck(dialog)).start();
    }

    public void runActiveTokenCheck(ProgressDialog dialog) {
        int checkStatus = SdkNative.getInstance().checkActiveToken();
        // Status 0 or 1 counts as active, and every other value counts as a failed check.
        boolean active = checkStatus == 0 || checkStatus == 1;
        // Views and dialogs are touched only on the UI thread, so the result is posted there.
        activity.runOnUiThread(() -> onUsersRefreshed(dialog, active));
    }

    public void showStateAlert() {
        // Without a network only a toast appears; with one, confirming the dialog starts
        // loadUsersAsync.
        if (AppUtils.isNetworkConnected(activity)) {
            alertDialog = new ConfirmDialog(activity, R.string.alert, R.string.user_state_notice);
            alertDialog.onConfirm = this::loadUsersAsync;
            alertDialog.show();
        } else showToast(R.string.check_internet_connection);
    }

    public void openAppLink() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the viewing app start in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("https://app-link.example/open"));
        startActivity(intent);
    }

    public void openSmartOtpGuide() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("https://online.example/smart-otp-phuong-thuc-xac-thuc-giao-dich-tien-loi-bao-mat/"));
        startActivity(intent);
    }

}
