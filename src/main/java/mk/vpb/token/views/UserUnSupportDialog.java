/*
 * A full-screen dialog that shows the popup_disable message with two controls. OK dismisses the
 * dialog, while the open control calls confirmListener and leaves the dialog open.
 */
package mk.vpb.token.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vpbank.vpbanksmartotp.R;

import androidx.core.text.HtmlCompat;

public class UserUnSupportDialog extends Dialog {

    @BindView(R.id.tv_content)
    public TextView tvContent;

    @BindView(R.id.btn_ok)
    public TextView btn;
    @BindView(R.id.btn_open)
    public View open;

    /**
     * Reuses BannerDialog's positive-listener interface. It must be set before the open control is
     * tapped, because the click calls it directly.
     */
    public BannerDialog.PositiveListener confirmListener;

    public UserUnSupportDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_user_unsupport);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ButterKnife.bind(this);

        btn.setOnClickListener(v -> dismiss());
        // Same message resource that DisableDialog uses.
        tvContent.setText(HtmlCompat.fromHtml(context.getString(R.string.popup_disable), 0));
        open.setOnClickListener(view -> confirmListener.onClick());
    }
}
