package mk.vpb.token.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vpbank.vpbanksmartotp.R;

import util.p1.d;

public class DisableDialog_ViewBinding implements Unbinder {
    public DisableDialog_ViewBinding(DisableDialog disableDialog, View view) {
        disableDialog.btn = d.c(view, R.id.btn_ok, "field 'btn'", TextView.class);
        disableDialog.tvContent = d.c(view, R.id.tv_content, "field 'tvContent'", TextView.class);
    }


}
