/*
 * Binds NoticeDialog's message view and button, and makes the button call the dialog's listener
 * when one is set.
 */
package mk.vpb.token.views;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vpbank.vpbanksmartotp.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NoticeDialog_ViewBinding implements Unbinder {
    public NoticeDialog_ViewBinding(final NoticeDialog noticeDialog, View view) {
        noticeDialog.txtContent = Utils.findRequiredViewAsType(view, R.id.dialog_txtContent, "field 'txtContent'", TextView.class);
        View view2 = Utils.findRequiredView(view, R.id.dialog_btnPositive, "field 'btnPositive' and method 'clickPositive'");
        noticeDialog.btnPositive = Utils.castView(view2, R.id.dialog_btnPositive, "field 'btnPositive'", Button.class);
        // This click never calls dismiss, so the dialog stays open unless the listener or other
        // code closes it, and with no listener a click has no visible effect. Quick repeat clicks
        // are dropped by the debouncing listener.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                if (noticeDialog.listener != null) {
                    noticeDialog.listener.onClick();
                }
            }
        });
    }

    @Override
    public void unbind() {
    }
}
