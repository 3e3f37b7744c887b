package mk.vpb.token.activitys;

import android.view.View;

import butterknife.Unbinder;

import com.vpbank.vpbanksmartotp.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import util.p1.b;
import util.p1.d;

/**
 * Binds the scanner view and makes the qr_imgClose button finish the activity.
 */
public class QrScanActivity_ViewBinding implements Unbinder {
  public QrScanActivity_ViewBinding(QrScanActivity target, View source) {

    target.mScannerView = d.c(source, R.id.scannerView, "field 'mScannerView'", ZXingScannerView.class);
    d.b(source, R.id.qr_imgClose, "method 'clickClose'").setOnClickListener(new b() {
      @Override
      public void a(View clickedView) {
        target.finish();
      }
    });
  }
}
