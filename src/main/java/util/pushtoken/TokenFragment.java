/*
 * Base fragment for screens inside a HostActivity. onAttach stores the host and the parent
 * FragmentManager, then onCreateView borrows the host's shared header views, sets the title, and
 * inflates and binds the subclass layout. syncToken compares the stored old and new push tokens
 * and sends any change through SdkNative on a worker thread; in both cases it then finishes the
 * host and restarts MainActivity.
 */
package util.pushtoken;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import mk.vpb.token.activitys.MainActivity;

import util.base.HostActivity;
import util.pin.PrefsStore;

import vn.mk.token.sdk.SdkNative;

public abstract class TokenFragment extends Fragment {
    public HostActivity activity;
    public ImageView primaryImage;
    public FrameLayout container;
    public FragmentManager fragmentManager;
    public ImageView secondaryImage;
    public ImageView tertiaryImage;
    public TextView titleView;
    /**
     * Simple name of the concrete subclass, evaluated for each instance.
     */
    public final String tag = getClass().getSimpleName();

    public abstract int getLayoutId();

    public ProgressDialog getProgressDialog() {
        return this.activity.createProgressDialog();
    }

    public void navigateTo(TokenFragment fragment) {
        this.activity.showFragment(true, true, fragment);
    }

    /**
     * Detaches and then reattaches this fragment in two separately committed transactions, which
     * makes the fragment rebuild its view through onCreateView. Needs onAttach to have run first;
     * with no FragmentManager, throw null raises NullPointerException.
     */
    public void reattach() {
        FragmentManager fm = this.fragmentManager;
        if (fm == null) {
            throw null;
        }
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.detach(this);
        fragmentTransaction.commit();

        fm = this.fragmentManager;
        if (fm == null) {
            throw null;
        }
        fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.attach(this);
        fragmentTransaction.commit();
    }

    public abstract int getTitleResId();

    public void showToast(int messageId) {
        Toast.makeText(activity, activity.getString(messageId), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host context is not a HostActivity.
        this.activity = (HostActivity) context;
        this.fragmentManager = getParentFragmentManager();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void updateToken(final String oldToken, final String newToken, final boolean hasPendingTrans) {
        SdkNative sdk = SdkNative.getInstance();
        String message = new String(sdk.updatePushToken(oldToken, newToken));
        PrefsStore.instance.editor.putString("KEY_FIREBASE_TOKE", newToken).apply();
        // This method runs on the worker thread started by syncToken, so the restart is posted to
        // the UI thread.
        this.activity.runOnUiThread(new RestartTask(this, hasPendingTrans));
    }

    public void syncToken(final boolean hasPendingTrans) {
        // Missing entries read as the same default, so two missing tokens compare equal and skip
        // the update.
        final String oldToken = PrefsStore.instance.prefs.getString("KEY_FIREBASE_TOKE_OLD", "");
        final String newToken = PrefsStore.instance.prefs.getString("KEY_FIREBASE_TOKE_NEW", "");
        // Example: old "a" and new "b" differ, so the update runs on a new thread and this method
        // returns; RestartTask performs the restart later.
        if (!oldToken.equals(newToken)) {
            new Thread(() -> {
                updateToken(oldToken, newToken, hasPendingTrans);
            }).start();
            return;
        }
        activity.finish();
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("KEY_HAS_TRANS", hasPendingTrans);
        this.startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Reuses the host's shared header and container views, so onAttach must already have set
        // activity.
        this.titleView = this.activity.titleView;
        this.primaryImage = this.activity.primaryImage;
        this.secondaryImage = this.activity.secondaryImage;
        this.tertiaryImage = this.activity.tertiaryImage;
        this.container = this.activity.container;
        // Zero means no title, and the title view keeps whatever text it already had.
        if (getTitleResId() != 0) {
            this.titleView.setText(getTitleResId());
        }
        View rootView = null;
        if (getLayoutId() != 0) {
            // Inflates with no parent, so the root's layout attributes are ignored; ButterKnife
            // then binds the subclass's annotated fields to this view.
            rootView = inflater.inflate(getLayoutId(), null);
            ButterKnife.bind(this, rootView);
        }
        // Null when getLayoutId returns zero, leaving the fragment without a view.
        return rootView;
    }
}
