/*
 * Connects QrScanActivity's views. It assigns the scanner view field and makes the close button
 * finish the activity. ButterKnife's debouncing click listener drops rapid repeat taps on that
 * button.
 */
package mk.vpb.token.activitys;

import android.view.View;

import butterknife.Unbinder;

import com.vpbank.vpbanksmartotp.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class QrScanActivity_ViewBinding implements Unbinder {
  public QrScanActivity_ViewBinding(QrScanActivity target, View source) {

    target.mScannerView = Utils.findRequiredViewAsType(source, R.id.scannerView, "field 'mScannerView'", ZXingScannerView.class);
    Utils.findRequiredView(source, R.id.qr_imgClose, "method 'clickClose'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.finish();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
