package mk.vpb.token.views;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vpbank.vpbanksmartotp.R;

import util.p1.b;
import util.p1.d;

public class NoticeDialog_ViewBinding implements Unbinder {
    public NoticeDialog_ViewBinding(final NoticeDialog noticeDialog, View view) {
        noticeDialog.txtContent = d.c(view, R.id.dialog_txtContent, "field 'txtContent'", TextView.class);
        View view2 = d.b(view, R.id.dialog_btnPositive, "field 'btnPositive' and method 'clickPositive'");
        noticeDialog.btnPositive = d.a(view2, R.id.dialog_btnPositive, "field 'btnPositive'", Button.class);
        // Unlike BannerDialog, there is no dismiss here. With listener null, a tap does nothing
        // and the dialog stays open.
        view2.setOnClickListener(new b() {
            @Override
            public void a(View view) {
                if (noticeDialog.listener != null) {
                    noticeDialog.listener.onClick();
                }
            }
        });
    }


}
