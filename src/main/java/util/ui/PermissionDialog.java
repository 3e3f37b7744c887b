/*
 * show puts the camera-permission text through showNotice, which builds a fresh NoticeDialog on
 * every call.
 */
package util.ui;

import android.app.Activity;

import com.vpbank.vpbanksmartotp.R;

/**
 * Tells the user that scanning needs the camera permission; its button only closes it.
 */
public class PermissionDialog extends ErrorDialog {
    public PermissionDialog(Activity activity) {
        super(activity);
    }

    public void show() {
        showNotice(R.string.camera_permission_needed);
    }
}
