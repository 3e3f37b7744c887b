/*
 * Shows a NoticeDialog on the given activity. showError uses the generic error text; showNotice
 * takes any message, labels the single button with the agree text and wires it to dismiss the
 * dialog.
 */
package util.ui;

import android.app.Activity;

import com.vpbank.vpbanksmartotp.R;

import mk.vpb.token.views.NoticeDialog;

/**
 * Plain error notice: a NoticeDialog with the generic error text whose button only closes it.
 */
public class ErrorDialog {
    public final Activity activity;

    public ErrorDialog(Activity activity) {
        this.activity = activity;
    }

    public void showError() {
        showNotice(R.string.active_error);
    }

    /**
     * Shows messageResId with the agree button, which dismisses the notice.
     */
    public void showNotice(int messageResId) {
        NoticeDialog notice = new NoticeDialog(activity);
        notice.txtContent.setText(messageResId);
        notice.btnPositive.setText(R.string.agree);
        // With notice::dismiss as listener, whatever calls the listener only closes the notice.
        notice.listener = notice::dismiss;
        notice.show();
    }
}
