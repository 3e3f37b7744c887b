package mk.vpb.token.activitys;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vpbank.vpbanksmartotp.R;

import java.io.IOException;
import java.util.EnumMap;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import util.base.HostActivity;
import util.m6.c;
import util.m6.d;
import util.m6.e;
import util.m6.f;
import util.m6.i;
import util.m6.j;
import util.m6.l;
import util.pin.AppUtils;
import util.q6.h;

/**
 * Scans a QR code with the camera or from a picked image, and returns its text as the KEY_QR
 * result.
 */
public class QrScanActivity extends HostActivity {
    @BindView(R.id.scannerView)
    public ZXingScannerView mScannerView;
    public boolean uploadEnabled = true;
    /**
     * A live scan ends the activity with RESULT_OK and the text under KEY_QR.
     */
    public ZXingScannerView.b scanResultListener = result -> {
        String qrText = result.a();
        AppUtils.noop();
        Intent intent = new Intent();
        intent.putExtra("KEY_QR", qrText);
        setResult(RESULT_OK, intent);
        finish();
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code used by onQrUpload. A cancelled pick or missing data is
        // ignored.
        if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
            Uri selectedImageUri = data.getData();
            Bitmap bitmap = null;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImageUri);
            } catch (IOException ex) {
                ex.printStackTrace();
            }


            // A failed load leaves bitmap null and returns silently.
            if (bitmap == null) {
                return;
            }
            // Sized from the unscaled bitmap, so it always covers the pixels read later. E.g. a
            // 1000x800 image gives 800000 entries; after shrinking to 700x500, 350000 are read.
            int[] intArray = new int[bitmap.getWidth() * bitmap.getHeight()];
            if (bitmap.getHeight() > 500
                    && bitmap.getWidth() > 500) {
                // Shrink large images before decoding.
                bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() - 300,
                        bitmap.getHeight() - 300, false);
            }

            bitmap.getPixels(intArray, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            l source = new l(bitmap.getWidth(), bitmap.getHeight(), intArray);
            h imageBinarizer = new h(source);

            c binaryImage = new c(imageBinarizer);
            i decoder = new i();
            EnumMap<e, Object> hints = new EnumMap<>(e.class);
            hints.put(e.TRY_HARDER, Boolean.TRUE);
            String result = null;
            try {
                decoder.d(hints);
                result = decoder.c(binaryImage).a;

            } catch (j | d | f ex) {
                Toast.makeText(this, R.string.invalid_qr_code, Toast.LENGTH_LONG).show();
            }
            // An empty result also leaves the screen open.
            if (!TextUtils.isEmpty(result)) {
                Intent intent = new Intent();
                intent.putExtra("KEY_QR", result);
                setResult(RESULT_OK, intent);
                finish();
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stop the camera and its handler thread.
        util.w7.a scannerView = mScannerView;
        // Preview callbacks are stopped and detached before the camera is released.
        if (scannerView.j != null) {
            scannerView.k.f();
            util.w7.d preview = scannerView.k;
            preview.j = null;
            preview.p = null;
            scannerView.j.a.release();
            scannerView.j = null;
        }
        HandlerThread cameraThread = scannerView.n;
        // Nulled so onResume creates a fresh thread.
        if (cameraThread != null) {
            cameraThread.quit();
            scannerView.n = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Below API 33 both camera and storage permissions are required. From 33 on, only the
        // camera is.
        boolean permissionsGranted = Build.VERSION.SDK_INT < 33
                ? util.e0.a.a(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED
                        && util.e0.a.a(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
                : util.e0.a.a(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED;
        if (permissionsGranted) {
            util.w7.a scannerView = mScannerView;
            // Use the first back-facing camera, else the last camera checked.
            int numberOfCameras = Camera.getNumberOfCameras();
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            // E.g. with camera 0 front and 1 back, 1 is used. If none faces back, the last index
            // is used, and with no cameras at all, -1.
            int cameraId = 0;
            int lastCameraId = -1;
            while (true) {
                if (cameraId >= numberOfCameras) {
                    cameraId = lastCameraId;
                    break;
                }
                Camera.getCameraInfo(cameraId, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    break;
                }
                lastCameraId = cameraId;
                cameraId++;
            }
            if (scannerView.n == null) {
                scannerView.n = new util.w7.c(scannerView);
            }
            util.w7.c cameraThread = scannerView.n;
            // The camera is opened on the camera thread, not the UI thread.
            new Handler(cameraThread.getLooper()).post(new util.w7.b(cameraThread, cameraId));
        } else {
            // A missing permission sends the user back to login and closes this screen.
            startActivity(new Intent(this, LoginActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        }

    }

    @Override
    public void onCreate(Bundle state) {
        // Runs before super.onCreate. finish() only marks the activity to close, so the setup
        // below still runs.
        if (Build.VERSION.SDK_INT >= 23) {
            if (util.e0.a.a(this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                finish();
            }
        }
        super.onCreate(state);
        setContentView(R.layout.activity_qr_scan);
        ButterKnife.a(this);
        mScannerView.setResultHandler(scanResultListener);
    }

    /**
     * Taps while uploadEnabled is false are ignored. Every tap schedules re-enabling 1 second
     * later.
     */
    public void onQrUpload(View view) {
        if (uploadEnabled) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1001);
        }
        uploadEnabled = false;
        new Handler().postDelayed(() -> uploadEnabled = true, 1000L);
    }
}
