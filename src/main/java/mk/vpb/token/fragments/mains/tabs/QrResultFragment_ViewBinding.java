/*
 * Binds only the QR button, as a plain View, into btnQr. The confirm screens' bindings call this
 * constructor before adding their own views.
 */
package mk.vpb.token.fragments.mains.tabs;

import android.view.View;

import butterknife.Unbinder;

import com.vpbank.vpbanksmartotp.R;

import butterknife.internal.Utils;

public class QrResultFragment_ViewBinding implements Unbinder {
    public QrResultFragment_ViewBinding(QrResultFragment fragment, View view) {
        fragment.btnQr = Utils.findRequiredView(view, R.id.trans_qr, "field 'btnQr'");
    }

    @Override
    public void unbind() {
    }
}
