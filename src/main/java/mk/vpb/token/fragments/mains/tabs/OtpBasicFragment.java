/*
 * Shows the plain OTP from the native SDK, with the pad's notice visible and the transaction and
 * challenge parts hidden. It finds the selected user in the SDK's JSON user list and hides the
 * banner text for enterprise users. The banner dialog's choices call openAppLink and
 * openSmartOtpGuide.
 */
package mk.vpb.token.fragments.mains.tabs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.vpbank.vpbanksmartotp.R;

import mk.vpb.token.models.User;

import androidx.core.text.HtmlCompat;
import com.google.gson.Gson;
import util.ui.ErrorDialog;

import vn.mk.token.sdk.SdkNative;

public class OtpBasicFragment extends BaseOtpFragment {
    @BindView(R.id.tv_content)
    public TextView tvContent;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        pad.noticeView.setVisibility(View.VISIBLE);

        pad.ivExpand.setVisibility(View.GONE);
        pad.lnTrans.setVisibility(View.GONE);

        String uid = new String(SdkNative.getInstance().getSelectedUserId());
        // currentUser stays null if the id is not found or the list fails to parse, and the banner
        // then stays visible. Any exception during the lookup also shows an error dialog.
        User currentUser = null;
        try {
            byte[] users = SdkNative.getInstance().getUserListInJson();
            String usersJson = new String(users);
            User[] userArray = new Gson().fromJson(usersJson, User[].class);
            for (User user : userArray) {
                if (user.getUserID().equals(uid)) {
                    currentUser = user;
                    break;
                }
            }
        } catch (Exception ignored) {
            new ErrorDialog(activity).showError();
        }
        if (currentUser != null && currentUser.isEnterprise()) {
            tvContent.setVisibility(View.GONE);
        }
        // The text is set even when the view is hidden, so for enterprise users only the
        // visibility changes.
        tvContent.setText(HtmlCompat.fromHtml(getString(R.string.banner_content_otp), 0));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_otp_basic;
    }

    @Override
    public byte[] getOtpBytes() {
        // getOTPv2 takes no transaction input, unlike the challenge-based OTP on the advanced
        // screen.
        return SdkNative.getInstance().getOTPv2();
    }

    public void openAppLink() {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("https://applink.example/open"));
        startActivity(intent);
    }

    public void openSmartOtpGuide() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("https://help.example/otp-guide/"));
        startActivity(intent);
    }
}
