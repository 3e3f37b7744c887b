/*
 * Fills the users list fragment's text and list fields from the inflated view and makes the banner
 * open a two-choice dialog. Butter Knife's lookup helpers fail at once if a required id is
 * missing, so the layout must contain every id used here.
 */
package mk.vpb.token.fragments.mains;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vpbank.vpbanksmartotp.R;

import mk.vpb.token.views.BannerDialog;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UsersListFragment_ViewBinding implements Unbinder {
    public UsersListFragment_ViewBinding(UsersListFragment fragment, View view) {
        fragment.tvBanner1 = Utils.findRequiredViewAsType(view, R.id.tv_banner1, "field 'tvBanner1'", TextView.class);
        fragment.tvContent = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'tvContent'", TextView.class);
        fragment.rv = Utils.findRequiredViewAsType(view, R.id.users_rv, "field 'rv'", RecyclerView.class);
        // Each click builds a new BannerDialog. Its positive choice opens the fragment's app link
        // and its negative choice opens the OTP guide.
        Utils.findRequiredView(view, R.id.banner, "method 'deepLink'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                BannerDialog dialog = new BannerDialog(fragment.activity);
                dialog.positiveListener = () -> fragment.openAppLink();
                dialog.negativeListener = () -> fragment.openSmartOtpGuide();
                dialog.show();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
