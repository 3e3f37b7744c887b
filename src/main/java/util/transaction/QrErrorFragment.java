/*
 * Reuses the QR result screen but inflates the QR error layout.
 */
package util.transaction;

import com.vpbank.vpbanksmartotp.R;

import mk.vpb.token.fragments.mains.tabs.QrResultFragment;

public class QrErrorFragment extends QrResultFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_qr_error;
    }
}
