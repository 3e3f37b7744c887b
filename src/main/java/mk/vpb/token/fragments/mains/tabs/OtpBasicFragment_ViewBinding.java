/*
 * Binds tv_content both as the fragment's field and as the banner trigger. A click builds a new
 * BannerDialog whose two choices call the fragment's link methods.
 */
package mk.vpb.token.fragments.mains.tabs;

import android.view.View;
import android.widget.TextView;

import com.vpbank.vpbanksmartotp.R;

import mk.vpb.token.views.BannerDialog;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OtpBasicFragment_ViewBinding extends BaseOtpFragment_ViewBinding {
    public OtpBasicFragment_ViewBinding(OtpBasicFragment fragment, View view) {
        super(fragment, view);
        // The view is found once and then cast, so the field and the listener refer to the same
        // view. A missing view or one that is not a TextView fails here.
        View tvContent = Utils.findRequiredView(view, R.id.tv_content, "field 'tvContent' and method 'deepLink'");
        fragment.tvContent = Utils.castView(tvContent, R.id.tv_content, "field 'tvContent'", TextView.class);
        tvContent.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                BannerDialog dialog = new BannerDialog(fragment.activity);
                dialog.positiveListener = () -> fragment.openAppLink();
                dialog.negativeListener = () -> fragment.openSmartOtpGuide();
                dialog.show();
            }
        });
    }
}
