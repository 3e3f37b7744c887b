/*
 * Extends the QR button binding with the confirm screen's two buttons. The superclass binds btnQr
 * first, so the subclass bindings add to it.
 */
package mk.vpb.token.fragments.mains.tabs;

import android.view.View;

import com.vpbank.vpbanksmartotp.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BaseConfirmFragment_ViewBinding extends QrResultFragment_ViewBinding {
    public BaseConfirmFragment_ViewBinding(BaseConfirmFragment fragment, View view) {
        super(fragment, view);
        Utils.findRequiredView(view, R.id.trans_btnNegative, "method 'clickNegative'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The negative button replaces the current tab with a fresh
                // TransactionEmptyFragment, which leaves the confirm screen.
                fragment.openTabFragment(new TransactionEmptyFragment());
            }
        });
        Utils.findRequiredView(view, R.id.trans_btnPositive, "method 'clickPositive'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // the positive button has no action
            }
        });
    }
}
