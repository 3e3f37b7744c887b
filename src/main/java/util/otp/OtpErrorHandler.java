/*
 * Thin wrapper whose handle() only forwards to ErrorDialog.showError, so OTP read failures share
 * the generic notice.
 */
package util.otp;

import android.app.Activity;

import util.ui.ErrorDialog;

/**
 * Handles an OTP that can't be read with the plain error notice of ErrorDialog.
 */
public class OtpErrorHandler extends ErrorDialog {
    public OtpErrorHandler(Activity activity) {
        super(activity);
    }

    public void handle() {
        showError();
    }
}
