/*
 * A full-screen dialog that shows the popup_disable message with an OK control that dismisses it.
 * It follows the same order as the other dialogs: set the content, size the window, bind the
 * views, then attach the listener and the text.
 */
package mk.vpb.token.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vpbank.vpbanksmartotp.R;

import androidx.core.text.HtmlCompat;

public class DisableDialog extends Dialog {

    /**
     * It is typed as TextView, so the layout may use a Button or a plain TextView for btn_ok.
     */
    @BindView(R.id.btn_ok)
    public TextView btn;

    @BindView(R.id.tv_content)
    public TextView tvContent;


    public DisableDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_disable_user);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ButterKnife.bind(this);

        btn.setOnClickListener(v -> dismiss());
        tvContent.setText(HtmlCompat.fromHtml(context.getString(R.string.popup_disable), 0));

    }


}
