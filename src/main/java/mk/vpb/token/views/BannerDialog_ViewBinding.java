/*
 * Binds BannerDialog's message view and gives both buttons click handlers that call the matching
 * listener and then close the dialog. ButterKnife.bind in the dialog's constructor creates this
 * binding, so the wiring is done once per dialog.
 */
package mk.vpb.token.views;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vpbank.vpbanksmartotp.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BannerDialog_ViewBinding implements Unbinder {
    public BannerDialog_ViewBinding(BannerDialog bannerDialog, View view) {
        bannerDialog.txtContent = Utils.findRequiredViewAsType(view, R.id.dialog_txtContent, "field 'txtContent'", TextView.class);
        View view2 = Utils.findRequiredView(view, R.id.dialog_btnPositive, "field 'btnPositive' and method 'clickPositive'");
        // The button is kept only in a local, since BannerDialog has no button fields, and
        // castView checks that the view really is a Button.
        Button btnPositive = Utils.castView(view2, R.id.dialog_btnPositive, "field 'btnPositive'", Button.class);
        // DebouncingOnClickListener drops a second click that arrives before the main thread runs
        // its next posted task, so a quick double tap calls the listener once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                if (bannerDialog.positiveListener != null) {
                    bannerDialog.positiveListener.onClick();
                }
                // dismiss follows the listener call in both handlers, so the dialog closes even
                // when no listener is set.
                bannerDialog.dismiss();
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.dialog_btnNegative, "field 'btnNegative' and method 'clickNegative'");
        TextView btnNegative = Utils.castView(view3, R.id.dialog_btnNegative, "field 'btnNegative'", TextView.class);
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                if (bannerDialog.negativeListener != null) {
                    bannerDialog.negativeListener.onClick();
                }
                bannerDialog.dismiss();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
