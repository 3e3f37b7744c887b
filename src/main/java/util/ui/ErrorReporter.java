/*
 * report shows the same generic error notice as showError, on the activity given at construction.
 */
package util.ui;

import android.app.Activity;

/**
 * Reports a failed read with the plain error notice of ErrorDialog.
 */
public class ErrorReporter extends ErrorDialog {
    public ErrorReporter(Activity activity) {
        super(activity);
    }

    public void report() {
        showError();
    }
}
