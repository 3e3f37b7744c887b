/*
 * Scans a QR code, either live from the camera or from a picked image, and returns its text to the
 * caller as KEY_QR with RESULT_OK, then finishes. The camera starts on resume using a back-facing
 * camera when one exists, and stops on pause. If permissions are missing on resume, the user is
 * sent to login instead. Picking an image goes through the system chooser with request code 1001,
 * and the image is decoded with ZXing in onActivityResult. A one-second guard stops repeated taps
 * from opening several choosers.
 */
package mk.vpb.token.activitys;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.vpbank.vpbanksmartotp.R;

import java.io.IOException;
import java.util.EnumMap;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import util.base.HostActivity;
import util.compat.ContextCompat;
import util.pin.AppUtils;

public class QrScanActivity extends HostActivity {
    @BindView(R.id.scannerView)
    public ZXingScannerView mScannerView;
    /**
     * Cleared on each upload tap and set back one second later.
     */
    public boolean uploadEnabled = true;
    /**
     * Called by the scanner view with a decoded result; the text is returned unchanged.
     */
    public ZXingScannerView.ResultHandler scanResultListener = result -> {
        String qrText = result.getText();
        AppUtils.noop();
        Intent intent = new Intent();
        intent.putExtra("KEY_QR", qrText);
        setResult(RESULT_OK, intent);
        finish();
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the image-pick request started by onQrUpload, and only when data came back.
        if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
            Uri selectedImageUri = data.getData();
            Bitmap bitmap = null;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImageUri);
            } catch (IOException ex) {
                ex.printStackTrace();
            }


            // A failed read has already been logged above; the screen stays open with no result.
            if (bitmap == null) {
                return;
            }
            // Sized for the unscaled bitmap, which is at least as large as any scaled copy, so
            // getPixels below always fits.
            int[] intArray = new int[bitmap.getWidth() * bitmap.getHeight()];
            // Both sides must exceed 500 pixels. For example, 1200x800 becomes 900x500, while
            // 600x400 is left unchanged.
            if (bitmap.getHeight() > 500
                    && bitmap.getWidth() > 500) {
                // Shrink large images before decoding.
                bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() - 300,
                        bitmap.getHeight() - 300, false);
            }

            // The stride equals the width, so rows are packed tightly starting at index 0.
            bitmap.getPixels(intArray, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), intArray);
            HybridBinarizer imageBinarizer = new HybridBinarizer(source);

            BinaryBitmap binaryImage = new BinaryBitmap(imageBinarizer);
            MultiFormatReader decoder = new MultiFormatReader();
            EnumMap<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            // TRY_HARDER makes ZXing spend more time searching the still image for a code.
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            String result = null;
            try {
                decoder.setHints(hints);
                // decodeWithState keeps the hints set above instead of resetting them.
                result = decoder.decodeWithState(binaryImage).getText();

            } catch (NotFoundException ex) {
                // An image without a readable code shows a toast and keeps the scanner open.
                Toast.makeText(this, R.string.invalid_qr_code, Toast.LENGTH_LONG).show();
            }
            // Returns the same extra and result code as a live scan, so callers handle both the
            // same way.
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
        mScannerView.stopCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Below API 33, storage read permission is also required; from API 33 on, only the camera
        // is checked.
        boolean permissionsGranted = Build.VERSION.SDK_INT < 33
                ? ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
                : ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED;
        if (permissionsGranted) {
            // Use the first back-facing camera, else the last camera checked.
            int numberOfCameras = Camera.getNumberOfCameras();
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            int cameraId = 0;
            int lastCameraId = -1;
            while (true) {
                // For example, with cameras [front, front], the loop ends with cameraId 1; with no
                // cameras, it ends with -1.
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
            mScannerView.startCamera(cameraId);
        } else {
            // Without the needed permissions, the scanner is left and the login screen opens.
            startActivity(new Intent(this, LoginActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        }

    }

    @Override
    public void onCreate(Bundle state) {
        // From API 23, permissions are granted at runtime, so a missing camera grant finishes the
        // screen; the setup below still runs.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                finish();
            }
        }
        super.onCreate(state);
        setContentView(R.layout.activity_qr_scan);
        // Binding must come before setResultHandler because binding is what assigns mScannerView.
        ButterKnife.bind(this);
        mScannerView.setResultHandler(scanResultListener);
    }

    /**
     * Each tap disables uploads for one second whether or not it opened the chooser, so a second
     * tap within that second does nothing.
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
