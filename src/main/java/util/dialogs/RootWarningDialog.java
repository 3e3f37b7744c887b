/*
 * ConfirmDialog variant that hides the negative button after the parent constructor has wired it.
 */
package util.dialogs;

import android.content.Context;
import android.view.View;

/**
 * Tells the user the device is rooted. Only the positive button is shown, and back does not close
 * the dialog, so onConfirm is the one way on.
 */
public class RootWarningDialog extends ConfirmDialog {
    public RootWarningDialog(Context context, int titleResId, int messageResId) {
        super(context, titleResId, messageResId);
        // GONE also frees the button's space, so the positive button is laid out alone.
        cancelButton.setVisibility(View.GONE);
        setCancelable(false);
    }
}
