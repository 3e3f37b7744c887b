/*
 * Thin wrapper whose display() only forwards to ErrorDialog.showError, giving OTP screens their
 * own entry point.
 */
package util.dialogs;

import android.app.Activity;

import util.ui.ErrorDialog;

/**
 * Shows the plain error notice of ErrorDialog when no OTP pair can be read.
 */
public class OtpErrorDialog extends ErrorDialog {
    public OtpErrorDialog(Activity activity) {
        super(activity);
    }

    public void display() {
        showError();
    }
}
