package mk.vpb.token.views;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vpbank.vpbanksmartotp.R;

import util.p1.d;

/**
 * Only assigns the two fields. The OK click handler is set in the DialogUnSupport constructor.
 */
public class DialogUnSupport_ViewBinding implements Unbinder {

    public DialogUnSupport_ViewBinding(DialogUnSupport dialogUnSupport, View view) {
        dialogUnSupport.tvContent = d.c(view, R.id.tv_content, "field 'tvContent'", TextView.class);
        dialogUnSupport.btn = d.c(view, R.id.btn_ok, "field 'btn'", Button.class);
    }


}
