/*
 * Fills the empty transaction tab with a notice and a banner rendered from HTML string resources,
 * plus two buttons that open the QR scanner inherited from QrResultFragment. It also looks up the
 * selected user and hides the notice and banner when that user is flagged as enterprise. Both the
 * selected user ID and the JSON user list come from SdkNative, and Gson parses the list into User
 * objects that are matched by ID. Clicks on the banner and on the retry button are wired in the
 * companion view binding, which calls openPromoLink and openGuideLink.
 */
package mk.vpb.token.fragments.mains.tabs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.vpbank.vpbanksmartotp.R;

import java.util.Objects;

import mk.vpb.token.models.User;

import androidx.core.text.HtmlCompat;
import com.google.gson.Gson;
import util.errors.SdkErrorHandler;

import vn.mk.token.sdk.SdkNative;

public class TransactionEmptyFragment extends QrResultFragment {
    @BindView(R.id.tv_trans_notice_1) public TextView tvNotice1;
    @BindView(R.id.trans_btnQr)       public View     btnTrans;
    @BindView(R.id.ln_notice)         public View     lnNotice;
    @BindView(R.id.tv_content)        public TextView tvContent;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // btnQr is a parent-class view, so its clicks go to the inherited onQrClick handler.
        btnQr.setOnClickListener(this::onQrClick);
        // requireNonNull makes a null getActivity() fail here instead of inside getString.
        tvNotice1.setText(HtmlCompat.fromHtml(Objects.requireNonNull(getActivity()).getString(R.string.trans_notice1), 0));
        btnTrans.setOnClickListener(view1 -> {
            openQrScanner();
            // Disabling the button for 1000 ms after opening the scanner stops a quick second tap
            // from opening it again before the delayed re-enable runs.
            btnTrans.setEnabled(false);
            new Handler().postDelayed(() -> btnTrans.setEnabled(true), 1000);
        });

        // Xac dinh xem co phai Active Enterprise khong
        String userID = new String(SdkNative.getInstance().getSelectedUserId());
        User selectedUser = null;
        try {
            byte[] data = SdkNative.getInstance().getUserListInJson();
            String userListJson = new String(data);

            Gson jsonParser = new Gson();
            User[] users = jsonParser.fromJson(userListJson, User[].class);

            // The first user whose ID equals the selected ID is taken. If none matches,
            // selectedUser stays null and both views stay visible.
            for (User user : users) {
                if (user.getUserID().equals(userID)) {
                    selectedUser = user;
                    break;
                }
            }

        } catch (Exception e) {
            // Any failure while reading or parsing the list lands here, including a parse result
            // that fails inside the loop. selectedUser then stays null, so nothing is hidden.
            new SdkErrorHandler(activity).handle();
        }

        // An thong bao neu la Active dung lam Enterprise
        if (Objects.nonNull(selectedUser) && selectedUser.isEnterprise()) {
            lnNotice.setVisibility(View.GONE);
            tvContent.setVisibility(View.GONE);
        }

        // Flag 0 is HtmlCompat's legacy mode, which separates block-level elements with blank
        // lines. The text is set whether or not the view was hidden above.
        tvContent.setText(HtmlCompat.fromHtml(getString(R.string.banner_content_otp), 0));
    }

    /**
     * Opens a fixed link in whatever app handles ACTION_VIEW for it. startActivity throws
     * ActivityNotFoundException if no app does.
     */
    public void openPromoLink() {
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("https://applink.example/mobileapp"));
        startActivity(intent);
    }

    /**
     * Works like openPromoLink but with the guide link. The view binding calls it from the banner
     * dialog's negative button.
     */
    public void openGuideLink() {
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("https://online.bank.example/smart-otp-guide/"));
        startActivity(intent);
    }

    @Override public int getLayoutId() {
        return R.layout.fragment_transaction_empty;
    }
}
