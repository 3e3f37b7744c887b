/*
 * A dialog that shows a fixed HTML-styled banner message above a positive and a negative button.
 * BannerDialog_ViewBinding does the click handling: each button calls its listener if one is set
 * and then dismisses the dialog.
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

public class BannerDialog extends Dialog {

    public PositiveListener positiveListener;
    public NegativeListener negativeListener;

    @BindView(R.id.dialog_txtContent)
    public TextView txtContent;

    public BannerDialog(Context context) {
        super(context);
        // setContentView must come before ButterKnife.bind, because binding looks the views up in
        // the dialog's content and throws on a missing required view.
        setContentView(R.layout.dialog_banner);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ButterKnife.bind(this);

        // Flag 0 is the legacy HTML mode, so tags in the string resource render as styled text.
        txtContent.setText(HtmlCompat.fromHtml(getContext().getString(R.string.banner_dialog_title), 0));
    }

    public interface NegativeListener {
        void onClick();
    }

    public interface PositiveListener {
        void onClick();
    }


}
