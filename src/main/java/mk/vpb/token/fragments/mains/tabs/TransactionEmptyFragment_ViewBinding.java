/*
 * Binds TransactionEmptyFragment's views after the parent binding has bound QrResultFragment's,
 * then attaches two debounced click handlers. Tapping the banner text opens a BannerDialog whose
 * positive button calls openPromoLink and whose negative button calls openGuideLink. The retry
 * button opens a new TransactionFragment tab when the network is connected, or shows a toast
 * asking the user to check the connection.
 */
package mk.vpb.token.fragments.mains.tabs;

import android.view.View;
import android.widget.TextView;

import com.vpbank.vpbanksmartotp.R;

import mk.vpb.token.views.BannerDialog;

import util.transaction.TransactionFragment;
import util.pin.AppUtils;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TransactionEmptyFragment_ViewBinding extends QrResultFragment_ViewBinding {

    public TransactionEmptyFragment_ViewBinding(final TransactionEmptyFragment target, View source) {
        // The parent binding runs first, so inherited views such as btnQr are set before this
        // fragment's own fields.
        super(target, source);

        target.tvNotice1 = Utils.findRequiredViewAsType(source, R.id.tv_trans_notice_1, "field 'tvNotice1'", TextView.class);
        target.btnTrans = Utils.findRequiredView(source, R.id.trans_btnQr, "field 'btnTrans'");
        target.lnNotice = Utils.findRequiredView(source, R.id.ln_notice, "field 'lnNotice'");
        // tv_content is looked up once and reused both for the field and as the click target.
        View view = Utils.findRequiredView(source, R.id.tv_content, "field 'tvContent' and method 'deepLink'");
        target.tvContent = Utils.castView(view, R.id.tv_content, "field 'tvContent'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                BannerDialog dialog = new BannerDialog(target.activity);
                dialog.positiveListener = () -> target.openPromoLink();
                dialog.negativeListener = () -> target.openGuideLink();
                dialog.show();
            }
        });
        // trans_btnRetry is not stored in any field; only its click handler is attached.
        view = Utils.findRequiredView(source, R.id.trans_btnRetry, "method 'clickRetry'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (AppUtils.isNetworkConnected(target.activity)) {
                    target.openTabFragment(new TransactionFragment());
                } else {
                    target.showToast(R.string.check_internet_connection);
                }
            }
        });
    }
}
