/*
 * Confirm screen that lists a personal transaction's count, type, source, destination and amount,
 * one per bound text view.
 */
package mk.vpb.token.fragments.mains.tabs;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindViews;

import com.vpbank.vpbanksmartotp.R;

import java.util.List;

@SuppressLint("ValidFragment")
public class PersonalConfirmFragment extends BaseConfirmFragment {
    @BindViews({R.id.info_txtContentCount, R.id.info_txtContentType, R.id.info_txtContentSource, R.id.info_txtContentDest, R.id.info_txtContentMoney})
    public List<TextView> txtInfos;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_transaction_confirm_personal;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // super is not called, so the QR listener from the base onViewCreated is set here.
        btnQr.setOnClickListener(this::onQrClick);

        // Indices 0 to 4 follow the @BindViews order: count, type, source, destination and money.
        // The type is always index 0 of trans_types.
        txtInfos.get(0).setText(transInfo.getTotalNoOfTransations());
        txtInfos.get(1).setText(getResources().getStringArray(R.array.trans_types)[0]);
        txtInfos.get(2).setText(transInfo.getSourceAccount());
        txtInfos.get(3).setText(transInfo.getDestAccount());
        txtInfos.get(4).setText(transInfo.getTotalAmount());
    }

}
