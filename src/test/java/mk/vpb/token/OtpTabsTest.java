/*
 * Robolectric tests of the main screen's OTP tabs. They cover the basic tab's time-based code,
 * countdown and copy, switching tabs and reattaching after settings, pending and pushed
 * transactions opening their signing pads, QR signing from the camera or a picked image, and error
 * notices. Each test activates users, builds MainActivity, then drives it with clicks and
 * Robolectric's looper, while the stub Bank state supplies the server's clock offset and
 * transactions. Expected codes are recomputed in otp() from a seed, the token's synced offset and
 * the transaction text, so assertOtp checks the screen against an independent HMAC. Static fields
 * (PickedImage.image, MainActivity's pending ids) carry state from the helpers into the app.
 */
package mk.vpb.token;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.*;
import android.graphics.Bitmap;
import android.net.*;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.*;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.vpbank.vpbanksmartotp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.*;

import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import mk.vpb.token.activitys.*;
import mk.vpb.token.fragments.mains.UsersListFragment;
import mk.vpb.token.fragments.mains.tabs.*;
import mk.vpb.token.views.*;
import stubs.sdk.Bank;
import util.transaction.*;
import vn.mk.otp.OtpSdk;
import vn.mk.token.sdk.SdkNative;

/**
 * Registers the MediaStore shadow for every test in the class, so any gallery pick returns
 * PickedImage.image.
 */
@Config(shadows = OtpTabsTest.PickedImage.class)
public class OtpTabsTest extends AppTest {
    /**
     * SEED is the hex seed otp() uses for the default user's codes. PAY is a payment's transaction
     * text: the advance pad shows its accounts and amount, and the signed message is PAY followed
     * by "#" and the challenge.
     */
    static final String SEED = "c7cab5d0b91a6cb37210ce651b226cd2365dfb31", PAY = "2|0011223344,Nguyen Van A|5566778899,Tran Thi B|1500000";

    /** The image the user picks; Robolectric's own MediaStore gives a blank one. */
    @Implements(MediaStore.Images.Media.class)
    public static class PickedImage {
        /**
         * Static so that pick() can set it before the scanner loads the image; stays null until a
         * test sets it.
         */
        static Bitmap image;

        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) {
            // Ignores the resolver and uri, so every load returns the last bitmap set.
            return image;
        }
    }

    ActivityController<MainActivity> controller;
    MainActivity main;
    /**
     * The scanner intent that main started for a result; returnFrom() answers this same intent.
     */
    IntentForResult asked;

    /** Activates the codes' users and opens the main screen (the tabs, for a lone user). */
    void open(String... codes) throws InterruptedException {
        // Users are stored before the activity is built, so the main screen starts with them
        // already present.
        for (String code : codes) activate(code, "1234");
        controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        main = controller.get();
        // Waits for the first fragment instead of assuming setup() has already attached one.
        waitUntil(() -> shown() != null);
        idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    void click(int id) {
        click(main, id);
    }

    void pickUser() {
        ((RecyclerView) main.findViewById(R.id.users_rv)).findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
    }

    /** Taps a tab and waits for what it shows; the tabs take taps again 300 ms later. */
    Fragment tab(int id) throws InterruptedException {
        click(id);
        // TransactionFragment shows while a tab loads, so the wait skips past it to the result.
        waitUntil(() -> !(shown() instanceof TransactionFragment));
        // Without this pause, the next tab tap could be ignored.
        idleFor(300);
        return shown();
    }

    OtpPadView pad() {
        return main.findViewById(R.id.otp_pad);
    }

    /** RFC 6238 (HMAC-SHA1, 60 s) with the transaction after the step, at the bank's time secondsAgo. */
    static String otp(String seed, int secondsAgo, String transaction) throws Exception {
        // Step is the bank's epoch second (device time plus the token's synced offset, minus
        // secondsAgo) divided by 60. For example, a bank time of 1000 s with secondsAgo 5 gives
        // 995 / 60 = 16, and secondsAgo -60 gives the next minute's step.
        long step = (System.currentTimeMillis() / 1000 + SdkNative.getInstance().getTimeOffset() - secondsAgo) / 60;
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(HexFormat.of().parseHex(seed), "HmacSHA1"));
        // The step is fed as an 8-byte big-endian counter, and doFinal then appends the
        // transaction bytes to the same message.
        mac.update(ByteBuffer.allocate(8).putLong(step).array());
        byte[] h = mac.doFinal(transaction.getBytes());
        // Dynamic truncation: the low 4 bits of the last SHA-1 byte pick the offset, and 4 bytes
        // are read there with the sign bit cleared. The value is then taken mod 1,000,000 and
        // zero-padded, so 1234567891 becomes "567891".
        String code = String.format("%06d", (ByteBuffer.wrap(h, h[19] & 15, 4).getInt() & 0x7fffffff) % 1000000);
        // Split as "ddd ddd" to match how the pad shows the code.
        return code.substring(0, 3) + " " + code.substring(3);
    }

    void assertOtp(String seed, String transaction) throws Exception {
        String shown = text(pad().txtOTP);
        // Accepts the current step or the one 5 s earlier, so a minute turning between render and
        // check still passes. The screen text is the failure message.
        assertTrue(shown, shown.equals(otp(seed, 0, transaction)) || shown.equals(otp(seed, 5, transaction)));
    }

    /** Sets the bank's clock to be at this second of its minute now, and syncs the token to it. */
    static void bankSecond(int second) throws Exception {
        Bank.State state = Bank.read();
        // floorMod keeps the offset in 0..59. At epoch second 1000 with second 5: 5 - 1000 = -995,
        // which floorMods to 25, and 1025 % 60 = 5.
        state.clockOffset = Math.floorMod(second - System.currentTimeMillis() / 1000, 60);
        Bank.write(state);
        // The token reads the new offset only after this sync, and otp() reads it back through
        // getTimeOffset.
        SdkNative.getInstance().doSyncTime();
    }

    Fragment shown() {
        return shown(main);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String notice() {
        // Throws ClassCastException if the latest dialog is not a NoticeDialog.
        return text(((NoticeDialog) ShadowDialog.getLatestDialog()).txtContent);
    }

    static String text(android.widget.TextView view) {
        return view.getText().toString();
    }

    @Test
    public void basicTabShowsTheTotpCountsDownCopiesAndTurnsWithTheMinute() throws Exception {
        activate("5200111111", "1234");
        // Second 5 leaves about 55 s in the minute, far from a step change while the first checks
        // run.
        bankSecond(5);
        open();
        OtpPadView pad = pad();
        assertOtp(SEED, "");
        assertEquals("ST0000000001", text(pad.txtSerial));
        long bankNow = System.currentTimeMillis() + SdkNative.getInstance().getTimeOffset() * 1000L;
        int left = pad.progressBar.getProgress();
        // The progress bar holds the seconds left in the bank's minute, within 2 s.
        assertEquals(60 - bankNow / 1000 % 60, left, 2);
        assertEquals(main.getString(R.string.otp_update_time, left + "s"), text(pad.txtTutorial));
        // The shown time must match the bank's time, not the device's, within 3 s.
        assertEquals((double) bankNow, new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(text(pad.txtTime)).getTime(), 3000);
        assertTrue(main.findViewById(R.id.tv_content).isShown());

        click(R.id.otp_txtCode);
        assertEquals(main.getString(R.string.msg_copy), toast());
        ClipData copied = main.getSystemService(ClipboardManager.class).getPrimaryClip();
        // The clipboard gets the code without the display space.
        assertEquals(text(pad.txtOTP).replace(" ", ""), copied.getItemAt(0).getText().toString());

        // Away for half a second, while the bank's clock is synced to 3 s before its next minute.
        controller.pause();
        idleFor(500);
        bankSecond(57);
        // A secondsAgo of -60 gives the code of the bank's next minute.
        String next = otp(SEED, -60, "");
        controller.resume();
        idleFor(600);
        // After resume the countdown follows the resynced clock, so at most 3 s remain.
        assertTrue(text(pad.txtTutorial), pad.progressBar.getProgress() <= 3);
        // Polls up to 40 times, each advancing the looper 1 s and sleeping 250 ms of real time,
        // because the code's step follows the real clock. It stops once the code has turned.
        for (int i = 0; i < 40 && !next.equals(text(pad.txtOTP)); i++) {
            idleFor(1000);
            Thread.sleep(250);
        }
        assertEquals(next, text(pad.txtOTP));
    }

    @Test
    public void tabsSwitchAndSettingsResultReattaches() throws Exception {
        open("5200111111");
        assertTrue(tab(R.id.tabs_txtAdvance) instanceof TransactionEmptyFragment);
        Fragment basic = tab(R.id.tabs_txtBasic);
        assertTrue(basic instanceof OtpBasicFragment);
        // A cancelled result leaves the same fragment, as the second pass's assertSame shows. The
        // 65534 result makes the tab reattach a new OtpBasicFragment.
        for (int result : new int[]{Activity.RESULT_CANCELED, 65534}) {
            idleFor(1000);
            click(R.id.acbar_imgAction);
            IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(SettingActivity.class.getName(), settings.intent.getComponent().getClassName());
            assertSame(basic, shown());
            shadowOf(main).receiveResult(settings.intent, result, null);
            idle();
        }
        assertNotSame(basic, shown());
        assertTrue(shown() instanceof OtpBasicFragment);
    }

    @Test
    public void pendingTransactionsOpenTheirSigningScreens() throws Exception {
        open("5200222222", "5200111111");
        pickUser();
        // Sets the ids a push would leave; the advance tap below loads them.
        pending("T1001", "M1001");
        // Away and back at once after the tap: the load goes on and opens the transaction.
        main.findViewById(R.id.tabs_txtAdvance).performClick();
        // A full background and return right after the tap: the load must survive it and still
        // open the pad.
        controller.pause().stop().restart().resume();
        waitUntil(() -> shown() instanceof OtpAdvanceFragment);
        idleFor(300);
        OtpPadView pad = pad();
        assertEquals("2", text(pad.tvTotal));
        assertEquals(main.getResources().getStringArray(R.array.trans_types)[0], text(pad.tvTransType));
        assertEquals("0011223344\nNguyen Van A", text(pad.tvTransAccount));
        assertEquals("5566778899\nTran Thi B", text(pad.tvReceiveAccount));
        assertEquals("1,500,000", text(pad.tvTransValue));
        assertFalse(pad.lnChallengeCode.isShown());
        // The signed message is PAY plus the stub bank's challenge for T1001.
        assertOtp(SEED, PAY + "#482913");

        // A push for the enterprise user's challenge transaction.
        pending("T1002", "M1002");
        // KEY_HAS_TRANS marks the intent as coming from a push, so main reloads the pending ids.
        controller.newIntent(new Intent().putExtra("KEY_HAS_TRANS", true));
        waitUntil(() -> shown() instanceof OtpAdvanceFragment && pad().lnChallengeCode.isShown());
        pad = pad();
        assertEquals("739105", text(pad.txtChanglle));
        assertFalse(pad.lnTrans.isShown());
        // A challenge transaction signs "15#" plus its challenge, with the other user's seed.
        assertOtp("b6ab2a2951a73be7cd31a0100af376f409c8f9e5", "15#739105");
        // Collapsing hides the challenge; the basic-tab tap that follows must not leave the
        // signing pad.
        pad.ivExpand.performClick();
        idleFor(1000);
        assertFalse(pad.lnChallengeCode.isShown());
        Fragment signing = shown();
        click(R.id.tabs_txtBasic);
        assertSame(signing, shown());
    }

    static void pending(String transId, String messageId) {
        // The app reads these static fields on its next transaction load.
        MainActivity.pendingTransId = transId;
        MainActivity.pendingMessageId = messageId;
    }

    /** A push left these ids; retry on the empty transaction screen. */
    Fragment retry(String transId, String messageId) throws InterruptedException {
        pending(transId, messageId);
        Fragment before = shown();
        click(R.id.trans_btnRetry);
        // Waits for a fragment different from the one before the retry and past the loading
        // screen.
        waitUntil(() -> shown() != before && !(shown() instanceof TransactionFragment));
        return shown();
    }

    @Test
    public void transactionRoutingRules() throws Exception {
        Bank.State state = Bank.read();
        // Adds two transactions of types 6 and 7 whose ids equal their data "2|0011" and "-3"; the
        // app must not open either.
        for (String[] bad : new String[][]{{"6", "2|0011"}, {"7", "-3"}}) {
            state.transactions.add(Bank.GSON.fromJson(String.format("{transactionID:'%2$s',messageID:B,userID:CN0000001,eSignerTypeID:%1$s,"
                    + "transactionStatusID:1,transactionData:'%2$s',challenge:1}", bad[0], bad[1]), Bank.Transaction.class));
        }
        Bank.write(state);
        // Snapshot of the stub state, restored after simulating a broken bank.
        String bankFile = Files.readString(bankState.toPath());
        open("5200444444", "5200111111");
        pickUser();
        assertTrue(tab(R.id.tabs_txtAdvance) instanceof TransactionEmptyFragment);
        // An unknown id and both added transactions keep the empty screen, with no toast.
        for (String[] ids : new String[][]{{"T1004", "M1004"}, {"2|0011", "B"}, {"-3", "B"}}) {
            assertTrue(ids[0], retry(ids[0], ids[1]) instanceof TransactionEmptyFragment);
        }
        assertNull(ShadowToast.getLatestToast());
        // Text that isn't a stored state makes the stub bank fail, which the app reports as
        // connect_network.
        Files.writeString(bankState.toPath(), "unreachable");
        assertTrue(retry("T1001", "M1001") instanceof TransactionEmptyFragment);
        assertEquals(main.getString(R.string.connect_network), toast());
        Files.writeString(bankState.toPath(), bankFile);

        // T1002's user isn't among the users activated here: the app toasts user_not_exist and
        // goes back to the list.
        retry("T1002", "M1002");
        assertEquals(main.getString(R.string.user_not_exist), toast());
        assertTrue(shown() instanceof UsersListFragment);
        pickUser();
        tab(R.id.tabs_txtAdvance);
        // T1003 opens DisableDialog and also returns to the list.
        retry("T1003", "M1003");
        assertTrue(ShadowDialog.getLatestDialog() instanceof DisableDialog);
        assertTrue(shown() instanceof UsersListFragment);
    }

    /** Taps a QR button, with the camera allowed, and opens the scanner it asks for. */
    QrScanActivity scanner(int button) {
        idleFor(1000);
        click(button);
        // Skips started intents without a component until the scanner's explicit one. It throws if
        // none is left.
        do asked = shadowOf(main).getNextStartedActivityForResult(); while (asked.intent.getComponent() == null);
        return start(QrScanActivity.class, asked.intent);
    }

    void returnFrom(QrScanActivity qr) {
        assertTrue(qr.isFinishing());
        // Hands the scanner's result code and intent back to main, as the framework would.
        shadowOf(main).receiveResult(asked.intent, shadowOf(qr).getResultCode(), shadowOf(qr).getResultIntent());
        idle();
    }

    /** Scans the text with the camera from the QR button on screen. */
    Fragment scan(int button, String text) {
        QrScanActivity qr = scanner(button);
        // Feeds a decoded result straight to the listener instead of the camera.
        qr.scanResultListener.handleResult(new Result(text, null, null, BarcodeFormat.QR_CODE));
        returnFrom(qr);
        return shown();
    }

    /** Picks the image in the scanner and answers as the gallery does. */
    static void pick(QrScanActivity qr, Bitmap image) {
        idleFor(1000);
        PickedImage.image = image;
        click(qr, R.id.qr_btnUpload);
        IntentForResult gallery = shadowOf(qr).getNextStartedActivityForResult();
        // The shadow ignores this Uri and returns PickedImage.image.
        shadowOf(qr).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        idle();
    }

    @Test
    public void qrSigningAsksForTheCameraAndReadsScansAndPickedImages() throws Exception {
        open("5200111111");
        tab(R.id.tabs_txtAdvance);
        click(R.id.trans_qr);
        PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.CAMERA));
        // Answers -1 (PackageManager.PERMISSION_DENIED) for both requested entries, so main shows
        // the camera notice.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1, -1});
        idle();
        assertEquals(main.getString(R.string.camera_permission_needed), notice());

        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        QrScanActivity qr = scanner(R.id.trans_qr);
        // A blank bitmap holds no code: the scanner toasts invalid_qr_code and stays open.
        pick(qr, Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
        assertEquals(qr.getString(R.string.invalid_qr_code), toast());
        assertFalse(qr.isFinishing());
        // High error correction; Bank.qrText builds the scanner text for user CN0000001 and the
        // payload.
        BitMatrix matrix = new QRCodeWriter().encode(Bank.qrText("CN0000001", "x|6|T77|1|654321#" + PAY), BarcodeFormat.QR_CODE, 300, 300,
                Map.of(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H));
        int[] pixels = new int[300 * 300];
        // Row-major: i % 300 is x and i / 300 is y, black where the module is set.
        for (int i = 0; i < pixels.length; i++) pixels[i] = matrix.get(i % 300, i / 300) ? 0xff000000 : 0xffffffff;
        pick(qr, Bitmap.createBitmap(pixels, 300, 300, Bitmap.Config.ARGB_8888));
        returnFrom(qr);
        assertTrue(shown() instanceof OtpAdvanceFragment);
        assertEquals("5566778899\nTran Thi B", text(pad().tvReceiveAccount));
        assertOtp(SEED, PAY + "#654321");

        // Type 7 with data "15" opens a challenge pad without transaction rows.
        assertTrue(scan(R.id.qr_scan, Bank.qrText("CN0000001", "x|7|T78|2|246810#15")) instanceof OtpAdvanceFragment);
        assertEquals("246810", text(pad().txtChanglle));
        assertFalse(pad().lnTrans.isShown());
        assertOtp(SEED, "15#246810");
    }

    @Test
    public void qrOfAnotherUserOrUnreadableOpensTheQrError() throws Exception {
        open("5200222222", "5200111111");
        pickUser();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tab(R.id.tabs_txtAdvance);
        String otherUsers = Bank.qrText("DN0000002", "x|7|T1|2|111111#15");
        // A QR for another user id opens QrErrorFragment.
        assertTrue(scan(R.id.trans_qr, otherUsers) instanceof QrErrorFragment);
        Fragment error = shown();
        // Unreadable text and a type 6 payload with cut data both leave the same error fragment.
        scan(R.id.trans_qr, "CN0000001|00ff");
        scan(R.id.trans_qr, Bank.qrText("CN0000001", "x|6|T1|1|111111#2|0011"));
        assertSame(error, shown());
        // A type 9 payload still opens the advance pad from the error screen.
        assertTrue(scan(R.id.trans_qr, Bank.qrText("CN0000001", "x|9|T1|2|111111#15")) instanceof OtpAdvanceFragment);
        assertTrue(scan(R.id.qr_scan, otherUsers) instanceof QrErrorFragment);
    }

    @Test
    public void failedReadsShowTheErrorNotice() throws Exception {
        open("5200111111");
        // With no network and a stored key that isn't a list, the advance tab falls back to the
        // empty screen with active_error.
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        OtpSdk.saveKey_v3("not a list");
        assertTrue(tab(R.id.tabs_txtAdvance) instanceof TransactionEmptyFragment);
        assertEquals(main.getString(R.string.active_error), notice());
        ShadowDialog.getLatestDialog().dismiss();
        // With all tokens deleted, the basic tab still opens but shows active_error again.
        SdkNative.getInstance().deleteAllExistingTokens();
        assertTrue(tab(R.id.tabs_txtBasic) instanceof OtpBasicFragment);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(main.getString(R.string.active_error), notice());
    }
}
