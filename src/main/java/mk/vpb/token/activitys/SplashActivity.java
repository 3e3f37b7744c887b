/*
 * Shows a splash image and applies the app language. It then either warns about a rooted device
 * or, after one second, moves on. The next screen is login for an activated app and registration
 * otherwise. The launch intent is reused, so its extras, such as pending transaction ids, reach
 * the next screen.
 */
package mk.vpb.token.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.vpbank.vpbanksmartotp.R;

import mk.vpb.token.MainApplication;

import util.dialogs.RootWarningDialog;
import util.pin.AppUtils;

import vn.mk.token.sdk.SdkNative;

public class SplashActivity extends AppCompatActivity {

    public static void navigateNext(SplashActivity activity) {
        boolean appActivated = SdkNative.getInstance().checkAppActivated();
        activity.finish();
        // setClass retargets the original intent while keeping its extras and flags.
        activity.startActivity(activity.getIntent().setClass(activity, appActivated ? LoginActivity.class : RegisterActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setImageResource(R.drawable.ic_splash);
        setContentView(imageView);
        AppUtils.applyLanguage(this);
        if (SdkNative.getInstance().checkRoot()) {
            RootWarningDialog dialog = new RootWarningDialog(this,
                    R.string.notice_disable, R.string.root_warning);
            // Confirming closes every activity that MainApplication tracks, including this one.
            dialog.onConfirm = () -> ((MainApplication) getApplication()).finishAllActivities();
            dialog.show();
        } else {

            // The one-second delay keeps the splash visible; a device reported as rooted never
            // reaches this branch.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    navigateNext(SplashActivity.this);
                }
            }, 1000L);
        }
    }
}
