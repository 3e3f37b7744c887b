/*
 * Base for tabs with a QR button. A click opens the scanner after a permission check, and the scan
 * result chooses the next tab. A valid code for the selected user opens OtpAdvanceFragment in
 * personal or non-personal mode; anything else opens QrErrorFragment. Request code 1706 ties the
 * permission answer back to this class, and 1991 ties the scanner result.
 */
package mk.vpb.token.fragments.mains.tabs;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.vpbank.vpbanksmartotp.R;

import mk.vpb.token.activitys.QrScanActivity;
import mk.vpb.token.models.TransInfo;

import util.transaction.BaseTabFragment;
import util.transaction.QrErrorFragment;
import util.compat.ContextCompat;
import util.ui.PermissionDialog;

import vn.mk.token.sdk.SdkNative;

public abstract class QrResultFragment extends BaseTabFragment {
    @BindView(R.id.trans_qr)
    public View btnQr;

    public void openQrScanner() {
        // Below M the scanner opens directly. Otherwise a missing permission starts the request,
        // and the scan waits for onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || hasCameraPermission()) {
            startActivityForResult(new Intent(activity, QrScanActivity.class), 1991);
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 1706);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1706) {
            // This rechecks permissions instead of reading grantResults. On TIRAMISU, for example,
            // a camera-only grant is enough. If the required set is still missing,
            // PermissionDialog is shown and no scanner opens.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || hasCameraPermission()) {
                startActivityForResult(new Intent(activity, QrScanActivity.class), 1991);
            } else {
                new PermissionDialog(activity).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The QR text's first '|' field must equal the selected user's id, and signer type 6 must
        // then parse as personal data. Either failure, a null intent or extra, or any thrown
        // exception ends in showEmptyFragment.
        if (requestCode == 1991 && resultCode == Activity.RESULT_OK) {
            try {
                String qr = data.getStringExtra("KEY_QR").trim();
                String[] userInfo = qr.split("\\|");

                String uid = new String(SdkNative.getInstance().getSelectedUserId());
                if (TextUtils.equals(uid, userInfo[0])) {
                    TransInfo info = new TransInfo(qr);
                    if (info.geteSignerTypeID() != 6) {
                        OtpAdvanceFragment transactionFragment = new OtpAdvanceFragment(info, false);
                        openTabFragment(transactionFragment);
                        return;
                    } else {
                        if (info.parsePersonalData()) {
                            OtpAdvanceFragment transactionFragment = new OtpAdvanceFragment(info, true);
                            openTabFragment(transactionFragment);
                            return;
                        }
                    }
                }
                showEmptyFragment();
            } catch (Exception e) {
                e.getMessage();
                showEmptyFragment();
            }
        }
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    public void onQrClick(View v) {
        openQrScanner();
        // The button is disabled for 1000 ms so that a quick second tap cannot start a second scan
        // or request.
        btnQr.setEnabled(false);
        new Handler().postDelayed(() -> btnQr.setEnabled(true), 1000);
    }

    public final void showEmptyFragment() {
        // Skips the switch when this fragment is already the error screen, so it never replaces
        // itself.
        if (!(this instanceof QrErrorFragment))
            openTabFragment(new QrErrorFragment());
    }

    public boolean hasCameraPermission() {
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
                ? ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                : ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Subclasses that override this without calling super must set the listener themselves.
        btnQr.setOnClickListener(this::onQrClick);
    }

}
