/*
 * Shared shell for the app's fragment screens. onCreate inflates the host layout and caches the
 * top-bar views in public fields that fragments read and change; showFragment swaps the single
 * content fragment. Subclasses must call super.onCreate before touching those fields, which stay
 * null until then. skipInit lets a subclass avoid adding its first fragment again after the system
 * restores state.
 */
package util.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.vpbank.vpbanksmartotp.R;

/**
 * Base of every screen that shows fragments: draws the shared top bar (title, back arrow, logo,
 * action icon and the language switch container) above one fragment container.
 */
public class HostActivity extends AppCompatActivity {
    public TextView titleView;
    /** The back arrow at the left of the top bar. */
    public ImageView primaryImage;
    /** The logo beside the title. */
    public ImageView secondaryImage;
    /** The action icon at the right of the top bar. */
    public ImageView tertiaryImage;
    /** Holds the language switch; shown only where a screen asks for it. */
    public FrameLayout container;
    /** True when the system restores this screen; its fragments come back by themselves. */
    public boolean skipInit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host);
        titleView = findViewById(R.id.acbar_txtTitle);
        primaryImage = findViewById(R.id.acbar_imgBack);
        secondaryImage = findViewById(R.id.acbar_imgLogo);
        tertiaryImage = findViewById(R.id.acbar_imgAction);
        container = findViewById(R.id.acbar_layoutLang);
        // The back arrow behaves exactly like the system back key, so back-stack popping and any
        // onBackPressed override apply to it too.
        primaryImage.setOnClickListener(v -> onBackPressed());
        // A non-null bundle means the activity is being recreated, and the fragment manager
        // re-adds the earlier fragments itself.
        skipInit = savedInstanceState != null;
    }

    /**
     * Puts frag in the content area, tagged with its class name. With addToBackStack the entry is
     * named after that class too, so back returns to the previous screen; with animate the change
     * fades.
     */
    public void showFragment(boolean addToBackStack, boolean animate, Fragment frag) {
        // The simple class name serves as both tag and back-stack name, so two instances of one
        // class share it.
        String tag = frag.getClass().getSimpleName();
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        if (animate) {
            tx.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        }
        // replace removes whatever is in host_content first, so this method only ever leaves one
        // content fragment there.
        tx.replace(R.id.host_content, frag, tag);
        if (addToBackStack) {
            tx.addToBackStack(tag);
        }
        // Commits even after state is saved instead of throwing. The change may then be lost if
        // the activity is recreated.
        tx.commitAllowingStateLoss();
    }

    public FragmentManager getHostFragmentManager() {
        return getSupportFragmentManager();
    }

    /**
     * Not cancellable, so the back key cannot dismiss it; the caller shows and dismisses it.
     */
    public ProgressDialog createProgressDialog() {
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
        return dialog;
    }

    public void showMessage(int messageId) {
        // messageId is a string resource id, shown as a long toast.
        Toast.makeText(this, messageId, Toast.LENGTH_LONG).show();
    }
}
