/*
 * Click handler that keeps the presenter to reach both its unsupported-user dialog and its
 * activity.
 */
package util.pin;

import android.content.Intent;
import android.net.Uri;

import mk.vpb.token.utils.ActivePresenter;
import mk.vpb.token.views.BannerDialog;

/**
 * The open button of the dialog that ActivePresenter shows for a user this app does not serve:
 * closes the dialog and opens the bank app's link.
 */
public class UnSupportListener implements BannerDialog.PositiveListener {
    public final ActivePresenter presenter;

    public UnSupportListener(ActivePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick() {
        // Closed before leaving, so the dialog is no longer showing when the user comes back.
        presenter.unSupportDialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Opened outside this task, in whatever app handles the link.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("https://applink.example/open"));
        // Throws ActivityNotFoundException if no installed app can handle the view intent.
        presenter.activity.startActivity(intent);
    }
}
