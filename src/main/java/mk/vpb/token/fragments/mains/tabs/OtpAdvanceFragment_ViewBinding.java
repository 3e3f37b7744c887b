/*
 * Binds the advanced OTP screen's notice views and hooks up two clicks. The banner text opens
 * BannerDialog, and the QR button checks permissions before it launches the scanner.
 */
package mk.vpb.token.fragments.mains.tabs;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.vpbank.vpbanksmartotp.R;

import mk.vpb.token.activitys.QrScanActivity;
import mk.vpb.token.views.BannerDialog;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import util.compat.ContextCompat;

public class OtpAdvanceFragment_ViewBinding extends BaseOtpFragment_ViewBinding {
    public OtpAdvanceFragment_ViewBinding(OtpAdvanceFragment fragment, View view) {
        super(fragment, view);
        fragment.tvNotice1 = Utils.findRequiredViewAsType(view, R.id.tv_trans_notice_1, "field 'tvNotice1'", TextView.class);
        fragment.noticeAdvance = Utils.findRequiredView(view, R.id.notice_advance, "field 'noticeAdvance'");
        // tv_content is both a field and a click target, so it is looked up once and then cast.
        // The field and the listener therefore share the same view.
        View tvContent = Utils.findRequiredView(view, R.id.tv_content, "field 'tvContent' and method 'deepLink'");
        fragment.tvContent = Utils.castView(tvContent, R.id.tv_content, "field 'tvContent'", TextView.class);
        tvContent.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                BannerDialog dialog = new BannerDialog(fragment.activity);
                dialog.positiveListener = () -> fragment.openAppLink();
                dialog.negativeListener = () -> fragment.openSmartOtpGuide();
                dialog.show();
            }
        });
        Utils.findRequiredView(view, R.id.qr_scan, "method 'clickQR'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Below Android M, permissions are granted at install, so the scanner starts at
                // once. From TIRAMISU on, only the camera is checked; before that, storage read
                // access is needed too. For example, on API 30 with the camera granted and storage
                // denied, the request is made and the click ends.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    final boolean hasPermission;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        hasPermission = ContextCompat.checkSelfPermission(fragment.activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                                && ContextCompat.checkSelfPermission(fragment.activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                    } else {
                        hasPermission = ContextCompat.checkSelfPermission(fragment.activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                    }
                    if (!hasPermission) {
                        // Returns without scanning. The permission answer comes back under request
                        // code 1706.
                        fragment.requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 1706);
                        return;
                    }
                }
                // Request code 1991 matches the check in onActivityResult, which routes the
                // scanned code.
                fragment.startActivityForResult(new Intent(fragment.activity, QrScanActivity.class), 1991);
            }
        });
    }
}
