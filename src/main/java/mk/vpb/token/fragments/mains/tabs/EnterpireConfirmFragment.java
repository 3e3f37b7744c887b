/*
 * Confirm screen that shows only the transaction's challenge text, taken from the TransInfo that
 * the base class loads in onCreate.
 */
package mk.vpb.token.fragments.mains.tabs;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.vpbank.vpbanksmartotp.R;

@SuppressLint("ValidFragment")
public class EnterpireConfirmFragment extends BaseConfirmFragment {
    @BindView(R.id.info_txtContentChallenge)
    public TextView txtContentChallenge;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_transaction_confirm_enterpire;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super is not called, so the QR button listener that the base onViewCreated sets has to
        // be set again here.
        btnQr.setOnClickListener(this::onQrClick);

        txtContentChallenge.setText(transInfo.getChallenge());
    }


}
