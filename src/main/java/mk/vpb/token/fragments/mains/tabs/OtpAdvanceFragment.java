/*
 * Shows an OTP computed from a scanned transaction in one of two layouts. The personal layout
 * lists the transaction's count, type, accounts and amount; the non-personal one shows the
 * challenge code behind an expand toggle. The transaction and the personal flag travel in the
 * arguments bundle, are read back in onCreate, and then drive onViewCreated and getOtpBytes.
 */
package mk.vpb.token.fragments.mains.tabs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.vpbank.vpbanksmartotp.R;

import mk.vpb.token.models.TransInfo;

import androidx.core.text.HtmlCompat;
import util.transaction.QrErrorFragment;

import vn.mk.token.sdk.SdkNative;

@SuppressLint("ValidFragment")
public class OtpAdvanceFragment extends BaseOtpFragment {

    @BindView(R.id.notice_advance)
    public View noticeAdvance;
    @BindView(R.id.tv_trans_notice_1)
    public TextView tvNotice1;
    @BindView(R.id.tv_content)
    public TextView tvContent;

    public TransInfo transInfo;
    public boolean isPersonal;

    public OtpAdvanceFragment() {
    }

    /**
     * Stores both values under "Key_TransInfo" and "KEY_IS_PERSONAL". onCreate reads them back
     * with the same keys, so the two places must stay in step.
     */
    public OtpAdvanceFragment(TransInfo transInfo, boolean isPersonal) {
        Bundle args = new Bundle();
        args.putParcelable("Key_TransInfo", transInfo);
        args.putBoolean("KEY_IS_PERSONAL", isPersonal);
        setArguments(args);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_otp_advance;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        transInfo = getArguments().getParcelable("Key_TransInfo");
        isPersonal = getArguments().getBoolean("KEY_IS_PERSONAL");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The transaction rows are filled in every case and hidden again below when the
        // transaction is not personal.
        pad.noticeView.setVisibility(View.GONE);

        pad.ivExpand.setVisibility(View.VISIBLE);
        pad.lnTrans.setVisibility(View.VISIBLE);
        pad.tvTotal.setText(transInfo.getTotalNoOfTransations());
        // Index 0 of trans_types is always used as the type label, whatever the transaction holds.
        pad.tvTransType.setText(pad.getResources().getStringArray(R.array.trans_types)[0]);
        pad.tvTransAccount.setText(transInfo.getSourceAccount());
        pad.tvReceiveAccount.setText(String.valueOf(transInfo.getDestAccount()));
        pad.tvTransValue.setText(String.valueOf(transInfo.getTotalAmount()));

        // Non-personal: the rows, the advance notice and the banner text are hidden, and the
        // expand icon toggles the challenge code. Personal: only the challenge block is hidden.
        if (!isPersonal) {
            pad.lnTrans.setVisibility(View.GONE);
            pad.ivExpand.setOnClickListener(v -> pad.toggleChallengeCode(v));

            pad.setTxtChanglle(transInfo.getChallenge());
            noticeAdvance.setVisibility(View.GONE);
            tvContent.setVisibility(View.GONE);
        } else {
            pad.lnChallengeCode.setVisibility(View.GONE);
        }

        tvNotice1.setText(HtmlCompat.fromHtml(getContext().getString(R.string.trans_notice_advance1), 0));

        tvContent.setText(HtmlCompat.fromHtml(getString(R.string.banner_content_otp), 0));
    }


    @Override
    public byte[] getOtpBytes() {
        // The pad calls this when it refreshes. The native SDK is given both the transaction data
        // and its challenge.
        return SdkNative.getInstance().getCRotpWithTransactionInfo(transInfo.getTransactionData(), transInfo.getChallenge());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the scanner result requested with code 1991. The QR text is split on '|', and
        // its first field must equal the selected user id; for example, "U1|..." passes only while
        // U1 is selected. Signer type 6 must also parse as personal data, or the error screen
        // opens. Any other type opens the non-personal view.
        if (requestCode == 1991 && resultCode == Activity.RESULT_OK) {
            try {
                // A null intent or a missing "KEY_QR" extra throws here. It is caught below and
                // shown as the error screen, like any exception from parsing.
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

    public void openAppLink() {
        // NEW_TASK lets the viewing app start outside the current task. The banner dialog's
        // positive choice calls this method.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("https://applink.example/open"));
        startActivity(intent);
    }

    /**
     * Same steps as openAppLink but for the OTP guide page. The dialog's negative choice calls it.
     */
    public void openSmartOtpGuide() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("https://help.example/otp-guide/"));
        startActivity(intent);
    }

    public final void showEmptyFragment() {
        openTabFragment(new QrErrorFragment());
    }


}
