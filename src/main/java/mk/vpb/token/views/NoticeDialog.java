/*
 * A single-button alert dialog whose message the caller sets on txtContent. Its button click,
 * wired in NoticeDialog_ViewBinding, calls listener but does not dismiss the dialog.
 */
package mk.vpb.token.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vpbank.vpbanksmartotp.R;

public class NoticeDialog extends Dialog {

    @BindView(R.id.dialog_txtContent)
    public TextView txtContent;

    @BindView(R.id.dialog_btnPositive)
    public Button btnPositive;

    public ConfirmListener listener;

    public NoticeDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_alert);
        // The window is full width, its height wraps the content, and its background is
        // transparent so the layout's own shape shows.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // No text is set here, so txtContent keeps the layout's text until a caller fills it.
        ButterKnife.bind(this);

    }

    public interface ConfirmListener {
        void onClick();
    }


}
