/*
 * Thin wrapper whose handle() only forwards to ErrorDialog.showError when an SDK read fails.
 */
package util.errors;

import android.app.Activity;

import util.ui.ErrorDialog;

/**
 * Handles a failed SDK read with the plain error notice of ErrorDialog.
 */
public class SdkErrorHandler extends ErrorDialog {
    public SdkErrorHandler(Activity activity) {
        super(activity);
    }

    public void handle() {
        showError();
    }
}
