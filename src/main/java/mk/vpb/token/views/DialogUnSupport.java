/*
 * A full-screen notice dialog that shows an HTML-styled message and closes when its OK button is
 * pressed. Its views come from DialogUnSupport_ViewBinding through ButterKnife.bind.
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

import androidx.core.text.HtmlCompat;

public class DialogUnSupport extends Dialog {

    @BindView(R.id.tv_content)
    public TextView tvContent;

    @BindView(R.id.btn_ok)
    public Button btn;

    public DialogUnSupport(Context context) {
        super(context);
        setContentView(R.layout.dialog_notice_unsupport);
        // Both dimensions fill the screen and the window background is cleared, so only what the
        // layout itself draws is visible.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ButterKnife.bind(this);

        // Listeners and text can be set only after bind, which is what fills btn and tvContent.
        btn.setOnClickListener(v -> dismiss());
        tvContent.setText(HtmlCompat.fromHtml(context.getString(R.string.popup_content), 0));
    }
}
