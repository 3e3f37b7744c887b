/*
 * Drives code entry for activation. A numpad feeds the code field. When the last character is
 * typed and the network is up, the presenter shows a progress dialog and calls SdkNative.doActive
 * on a background thread. The reply bytes become a string that is handed back to the UI thread.
 * There, handleResult calls the subclass's onActivated, opens an unsupported-user dialog, or shows
 * a mapped error. Backspacing clears the error and restores the hint.
 */
package mk.vpb.token.utils;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vpbank.vpbanksmartotp.R;

import java.util.HashMap;

import mk.vpb.token.views.ActiveCode.ActiveCodeView;
import mk.vpb.token.views.Numpad.NumPadView;
import mk.vpb.token.views.UserUnSupportDialog;

import util.base.HostActivity;
import util.pin.AppUtils;
import util.pin.PrefsStore;
import util.pin.UnSupportListener;
import util.text.MessageBuilder;

import vn.mk.token.sdk.SdkNative;

public abstract class ActivePresenter {
    @BindView(R.id.active_code)
    public ActiveCodeView codeView;
    public HostActivity activity;
    @BindView(R.id.active_numpad)
    public NumPadView numPad;
    @BindView(R.id.active_txtError)
    public TextView txtError;
    public UserUnSupportDialog unSupportDialog;

    /**
     * Binding has to come first, since codeView, numPad and txtError stay null until ButterKnife
     * fills them.
     */
    public ActivePresenter(HostActivity hostActivity) {
        ButterKnife.bind(this, hostActivity);
        this.activity = hostActivity;
        this.codeView.setNumpad(this.numPad);
        this.codeView.setOnLastChar(new ActiveCodeView.LastCharListener() {
            @Override
            public void onComplete(boolean isBackspace) {
                // A backspace drops the red error state and shows the hint again. A full code
                // starts activation only when the network is connected; otherwise only a message
                // is shown.
                if (isBackspace) {
                    ActivePresenter.this.codeView.setError(false);
                    ActivePresenter.this.showHint();
                } else if (AppUtils.isNetworkConnected(hostActivity)) {
                    ActivePresenter.this.startActivation();
                } else {
                    hostActivity.showMessage(R.string.check_internet_connection);
                }
            }
        });
        showHint();
    }

    /**
     * Same wiring as the activity constructor, but the views are looked up under the given root
     * view.
     */
    public ActivePresenter(HostActivity hostActivity, View view) {
        ButterKnife.bind(this, view);
        this.activity = hostActivity;
        this.codeView.setNumpad(this.numPad);
        this.codeView.setOnLastChar(new ActiveCodeView.LastCharListener() {
            @Override
            public void onComplete(boolean isBackspace) {
                if (isBackspace) {
                    ActivePresenter.this.codeView.setError(false);
                    ActivePresenter.this.showHint();
                } else if (AppUtils.isNetworkConnected(hostActivity)) {
                    ActivePresenter.this.startActivation();
                } else {
                    hostActivity.showMessage(R.string.check_internet_connection);
                }
            }
        });
        showHint();
    }

    /**
     * Must run on the UI thread, and it dismisses the dialog before anything else. A null reply
     * fails both checks and misses the map, so it shows active_error. "90" shows active_expired,
     * and any unmapped code also falls back to active_error.
     */
    public void handleResult(final ProgressDialog progressDialog, final String str) {
        progressDialog.dismiss();
        if ("0".equals(str)) {
            onActivated();
        } else if (TextUtils.equals(str, "87")) {
            UserUnSupportDialog userUnSupportDialog = new UserUnSupportDialog(this.activity);
            userUnSupportDialog.confirmListener = new UnSupportListener(this);
            this.unSupportDialog = userUnSupportDialog;
            userUnSupportDialog.show();
        } else {
            HashMap<String, Integer> hashMap = new HashMap<>();
            hashMap.put("91", Integer.valueOf(R.string.active_wrong));
            hashMap.put("90", Integer.valueOf(R.string.active_expired));
            hashMap.put("89", Integer.valueOf(R.string.active_disable));
            hashMap.put("97", Integer.valueOf(R.string.active_used));
            hashMap.put("7", Integer.valueOf(R.string.connect_network));
            Integer num = hashMap.get(str);
            this.codeView.setError(true);
            this.txtError.setGravity(81);
            this.txtError.setTextColor(this.activity.getResources().getColor(R.color.red));
            int i = R.string.active_error;
            if (num != null) {
                i = num.intValue();
            }
            this.txtError.setText(i);
        }
    }

    /**
     * The dialog is shown on the calling thread before the worker starts. It is dismissed later in
     * handleResult.
     */
    public final void startActivation() {
        final ProgressDialog progressDialog = this.activity.createProgressDialog();
        progressDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                ActivePresenter.this.doActivation(progressDialog);
            }
        }).start();
    }

    /**
     * Runs off the UI thread. The request is "5200" followed by the entered code. An empty push
     * token is replaced by "tokenFall". A null byte array from the SDK passes on as a null reply.
     */
    public void doActivation(final ProgressDialog progressDialog) {
        String sb = MessageBuilder.builder("5200").append(this.codeView.getCode()).toString();
        String firebaseToken = PrefsStore.instance.getFirebaseToken();
        String[] activationArgs = new String[4];
        String str = "tokenFall";
        activationArgs[0] = sb;
        if (!TextUtils.isEmpty(firebaseToken)) {
            str = firebaseToken;
        }
        activationArgs[1] = str;
        activationArgs[2] = "1";
        activationArgs[3] = "https://token.bank.example/keypass.wsmobile/";
        "doActive ".concat(TextUtils.join("|", activationArgs));
        final byte[] doActive = SdkNative.getInstance().doActive(activationArgs[0], activationArgs[1], activationArgs[2], activationArgs[3]);
        final String activationResult = doActive == null ? null : new String(doActive);
        // Views may only be changed on the UI thread, so the result is posted back there.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ActivePresenter.this.handleResult(progressDialog, activationResult);
            }
        });
    }

    public abstract void onActivated();

    /**
     * Line one of active_hint is colored black in full. Each later line containing ": " is colored
     * green over 0 to indexOf + 1, for example 7 when ": " starts at index 6. Lines without ": "
     * are appended uncolored.
     */
    public final void showHint() {
        this.txtError.setGravity(83);
        this.txtError.setTextColor(this.activity.getResources().getColor(R.color.gray));
        String[] split = this.activity.getString(R.string.active_hint).split("\n");
        this.txtError.setText(AppUtils.colorText(this.activity, split[0], 0, split[0].length(), R.color.black));
        for (int i = 1; i < split.length; i++) {
            this.txtError.append("\n");
            CharSequence charSequence = split[i];
            int indexOf = split[i].indexOf(": ");
            TextView textView = this.txtError;
            if (indexOf > -1) {
                charSequence = AppUtils.colorText(this.activity, split[i], 0, indexOf + 1, R.color.green_vpbank);
            }
            textView.append(charSequence);
        }
    }
}
