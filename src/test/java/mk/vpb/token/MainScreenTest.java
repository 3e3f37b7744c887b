/*
 * Exercises the main screen after login: the version check and its update dialogs, and the users
 * list with its rows and dialogs. It also covers opening a user's tabs, adding, renaming and
 * deleting users, and the state refresh that drops users the bank revoked. Helpers activate users,
 * enter PIN 1234 and wait for MainActivity's first fragment. bank rewrites the bank's JSON state
 * file so a test can change the bank's answers, and tests delete that file to make the bank
 * unreachable. network swaps the shadow's active network and returns the old one for restoring.
 * The list holds one row per user plus one extra row at the end, which the tests click to start
 * the state refresh.
 */
package mk.vpb.token;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vpbank.vpbanksmartotp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.function.Consumer;

import mk.vpb.token.activitys.AddUserActivity;
import mk.vpb.token.activitys.LoginActivity;
import mk.vpb.token.activitys.MainActivity;
import mk.vpb.token.activitys.RegisterActivity;
import mk.vpb.token.adapters.UserHolder;
import mk.vpb.token.fragments.mains.TabsFragment;
import mk.vpb.token.fragments.mains.UsersListFragment;
import mk.vpb.token.views.BannerDialog;
import mk.vpb.token.views.DisableDialog;
import stubs.sdk.Bank;
import util.adduser.NetworkAddUserFragment;
import util.adduser.OfflineAddUserFragment;
import util.pin.PrefsStore;
import vn.mk.otp.OtpSdk;
import vn.mk.token.sdk.SdkNative;

public class MainScreenTest extends AppTest {
    /** Types digits on the numpad with id padId under root, as a finger would. */
    static void type(View root, int padId, String digits) {
        RecyclerView pad = root.findViewById(padId);
        for (char c : digits.toCharArray()) {
            // Key '1' to '9' sit at positions 0 to 8 and '0' at 10, so '3' clicks position 2.
            // Unlike OnboardingTest.type, this takes any root view and has no backspace key.
            pad.findViewHolderForAdapterPosition(c == '0' ? 10 : c - '1').itemView.performClick();
            idle();
        }
    }

    /** Activates the codes' users with PIN 1234 and logs in as a returning user does. */
    static MainActivity login(String... codes) throws InterruptedException {
        // Every code is activated before the login starts, so the list shows all of them; called
        // with no codes, it logs in the users already activated.
        for (String code : codes) activate(code, "1234");
        return enterPin(start(LoginActivity.class, new Intent()));
    }

    /** Types the PIN on the login screen and waits for the main screen it opens to show. */
    static MainActivity enterPin(Activity login) throws InterruptedException {
        type(login.findViewById(android.R.id.content), R.id.pin_numpad, "1234");
        // next returns the activity the login started; the cast holds only when the PIN succeeded,
        // and the wait covers the main screen loading its first fragment afterwards.
        MainActivity main = (MainActivity) next(login);
        waitUntil(() -> shown(main) != null);
        return main;
    }

    void bank(Consumer<JsonObject> edit) throws Exception {
        // Reads the whole state file, lets the caller edit the parsed object and writes it back,
        // so the file must exist and hold a JSON object.
        JsonObject state = JsonParser.parseString(Files.readString(bankState.toPath())).getAsJsonObject();
        edit.accept(state);
        Files.writeString(bankState.toPath(), state.toString());
    }

    /** Sets the active network (null: offline) and returns the one before. */
    static NetworkInfo network(NetworkInfo info) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo was = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(info);
        return was;
    }

    static TabsFragment tabs(Activity main) {
        Fragment first = ((FragmentActivity) main).getSupportFragmentManager().getFragments().get(0);
        // Returns the first fragment only when it is TabsFragment, meaning a user's tabs are open;
        // while the list shows, this is null.
        return first instanceof TabsFragment ? (TabsFragment) first : null;
    }

    static RecyclerView list(Activity main) {
        return main.findViewById(R.id.users_rv);
    }

    static UserHolder row(Activity main, int pos) {
        // Only laid-out rows have view holders, so a row off screen gives null; the h1000dp config
        // below leaves room for seven rows.
        return (UserHolder) list(main).findViewHolderForAdapterPosition(pos);
    }

    static String users() {
        // The SDK's stored user list as JSON text, which the tests search as a plain string.
        return new String(SdkNative.getInstance().getUserListInJson());
    }

    static void click(View v) {
        v.performClick();
        idle();
    }

    static String dialogText() {
        // Collects every text in the latest dialog's window, so checks test for parts with
        // contains.
        return screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void versionCheckShowsTheListThenOffersTheUpdate() throws Exception {
        // A latestVersion code of 18 in the bank state makes the app offer the update dialog over
        // the list.
        bank(s -> s.getAsJsonObject("latestVersion").addProperty("versionCode", 18));
        MainActivity main = login("5200111111", "5200222222");
        assertTrue(shown(main) instanceof UsersListFragment);
        // The progress dialog shown during the check is closed again once the check is done.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof ProgressDialog).findFirst().get();
        assertFalse(progress.isShowing());
        // The installed version 1.3 is saved locally and reported to the bank.
        assertEquals("1.3", PrefsStore.instance.prefs.getString("KEY_APP_VERSION", ""));
        assertEquals("1.3", Bank.read().appVersion);
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialogText().contains(main.getString(R.string.popup_update_title)));
        assertTrue(dialogText().contains(main.getString(R.string.popup_update_content)));
        assertEquals(main.getString(R.string.skip), update.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Accepting finishes the main screen and starts an ACTION_VIEW intent for the download
        // link from the bank state.
        click(update.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(main.isFinishing());
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://app.example/download", view.getDataString());
    }

    @Test
    public void versionReportRetriesForcedUpdateHasNoSkipOfflineListsAtOnceRevokedPermissionLogsOut() throws Exception {
        activate("5200111111", "1234");
        activate("5200222222", "1234");
        String state = Files.readString(bankState.toPath());
        // Without the state file the bank can't be reached. The list still shows, no dialog stays
        // open and no version is saved, so the report is made again on the next start.
        Files.delete(bankState.toPath());
        MainActivity unreachable = login();
        assertTrue(shown(unreachable) instanceof UsersListFragment);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", PrefsStore.instance.prefs.getString("KEY_APP_VERSION", ""));

        Files.writeString(bankState.toPath(), state);
        // versionUpdate 1 makes the update forced, so the skip button is not shown.
        bank(s -> {
            s.getAsJsonObject("latestVersion").addProperty("versionCode", 18);
            s.getAsJsonObject("latestVersion").addProperty("versionUpdate", 1);
        });
        MainActivity main = start(MainActivity.class, new Intent());
        waitUntil(() -> shown(main) != null);
        assertEquals("1.3", PrefsStore.instance.prefs.getString("KEY_APP_VERSION", ""));
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertFalse(update.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());

        // Clearing the shadow's dialogs lets the null check below prove the offline start shows
        // none.
        ShadowDialog.reset();
        network(null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        ActivityController<MainActivity> offline = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(shown(offline.get()) instanceof UsersListFragment);
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(offline.get().isFinishing());
        // Revoking the camera permission while the screen is stopped makes the next resume finish
        // it and go back to LoginActivity.
        offline.pause().stop();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.CAMERA");
        offline.restart().resume();
        assertTrue(offline.get().isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(offline.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void listShowsEachKindOfUserAndTappingOneOpensItsTabs() throws Exception {
        // Copies the entry for 5200999999 under a new code with user id CN0000010, giving six
        // users of the kinds shown below.
        bank(s -> {
            JsonObject code = s.getAsJsonObject("codes").getAsJsonObject("5200999999").deepCopy();
            code.getAsJsonObject("user").addProperty("userID", "CN0000010");
            s.getAsJsonObject("codes").add("5200101010", code);
        });
        MainActivity main = login("5200111111", "5200222222", "5200333333", "5200444444", "5200999999", "5200101010");
        // Six users give seven items, the last being the extra row.
        assertEquals(7, list(main).getAdapter().getItemCount());
        // A row shows the name, then the user type or the company, then a disabled line when
        // disabled, each line ended by a newline in screenText.
        assertEquals("Nguyen Van A\n" + main.getString(R.string.user_internal) + "\n", screenText(row(main, 0).itemView));
        assertEquals("congtyb.ketoan\nCong ty B\n", screenText(row(main, 1).itemView));
        assertEquals("Tran Thi C\n" + main.getString(R.string.user_internal) + "\n", screenText(row(main, 2).itemView));
        assertEquals("Le Van D\n" + main.getString(R.string.user_personal) + "\n" + main.getString(R.string.user_disabled) + "\n", screenText(row(main, 3).itemView));
        TypedArray bg = main.getResources().obtainTypedArray(R.array.bg_users);
        // Avatars take bg_users entries in turn by position modulo 5, so row 5 reuses row 0's
        // background.
        for (int i = 0; i < 6; i++) {
            assertEquals(bg.getResourceId(i % 5, 0), shadowOf(row(main, i).imgAvatar.getBackground()).getCreatedFromResId());
        }
        // Tapping a disabled user shows DisableDialog instead of opening it.
        click(row(main, 3).itemView);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DisableDialog);
        ShadowDialog.getLatestDialog().dismiss();

        // The banner's dialog opens an app link with its positive button.
        click(main.findViewById(R.id.banner));
        BannerDialog banner = (BannerDialog) ShadowDialog.getLatestDialog();
        click(banner.findViewById(R.id.dialog_btnPositive));
        assertEquals("https://app-link.example/open", shadowOf(main).getNextStartedActivity().getDataString());

        // Tapping the business row opens its tabs with advanceSelected set and makes DN0000002 the
        // SDK's selected user.
        click(row(main, 1).itemView);
        assertTrue(tabs(main) != null);
        assertTrue(tabs(main).tabsView.advanceSelected);
        assertEquals("DN0000002", new String(SdkNative.getInstance().getSelectedUserId()));
    }

    @Test
    public void oneUserOpensItsTabsOnlyTheFirstTimeBackFinishesAndAFailedListIsReported() throws Exception {
        MainActivity main = login("5200111111");
        // With one user the tabs open directly instead of the list, with advanceSelected false and
        // CN0000001 selected.
        assertFalse(tabs(main).tabsView.advanceSelected);
        assertEquals("CN0000001", new String(SdkNative.getInstance().getSelectedUserId()));
        // A second MainActivity shows the list, so the direct opening happens only the first time;
        // back then finishes the screen.
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> shown(again.get()) instanceof UsersListFragment);
        again.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(again.get().isFinishing());

        // The single user left is the one shown as disabled in the list test, and here the main
        // screen shows the list rather than its tabs.
        SdkNative.getInstance().deleteAllExistingTokens();
        activate("5200444444", "1234");
        MainActivity personal = enterPin(start(LoginActivity.class, new Intent()));
        assertTrue(shown(personal) instanceof UsersListFragment);

        // Overwriting the stored key with text that is not a list leaves only the extra row and
        // shows the active_error dialog.
        OtpSdk.saveKey_v3("not a list");
        ActivityController<MainActivity> broken = Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> shown(broken.get()) instanceof UsersListFragment);
        assertEquals(1, list(broken.get()).getAdapter().getItemCount());
        assertTrue(dialogText().contains(main.getString(R.string.active_error)));
    }

    @Test
    public void addUserActivatesOnlineAndTheListReloads() throws Exception {
        MainActivity main = login("5200111111", "5200222222");
        // Robolectric records started activities without running them, so the test starts the
        // recorded intent itself.
        click(main.tertiaryImage);
        Intent add = shadowOf(main).getNextStartedActivity();
        assertEquals(AddUserActivity.class.getName(), add.getComponent().getClassName());
        Activity adder = start(AddUserActivity.class, add);
        assertTrue(shown(adder) instanceof NetworkAddUserFragment);
        // Six digits on the online fragment activate a third user, and the adder finishes with
        // RESULT_OK.
        type(adder.findViewById(android.R.id.content), R.id.active_numpad, "333333");
        waitUntil(adder::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(adder).getResultCode());
        // Handing the result back to the main screen reloads the list: three users plus the extra
        // row.
        shadowOf(main).receiveResult(add, Activity.RESULT_OK, null);
        idle();
        assertEquals(4, list(main).getAdapter().getItemCount());
        assertTrue(screenText(list(main)).contains("Tran Thi C"));

        // Offline, the adder opens on OfflineAddUserFragment with the disconnect text; with the
        // network back, retry switches to the online fragment.
        NetworkInfo online = network(null);
        Activity offlineAdder = start(AddUserActivity.class, add);
        assertTrue(shown(offlineAdder) instanceof OfflineAddUserFragment);
        assertTrue(screenText(offlineAdder.getWindow().getDecorView()).contains(main.getString(R.string.active_disconnect)));
        network(online);
        click(offlineAdder.findViewById(R.id.active_btnRetry));
        assertTrue(shown(offlineAdder) instanceof NetworkAddUserFragment);
    }

    @Test
    public void renameSavesTheShownNameThroughTheSdk() throws Exception {
        MainActivity main = login("5200111111", "5200222222");
        // The edit dialog is prefilled with the shown name, and for the business user the new name
        // is saved as userName.
        click(row(main, 1).imgEdt);
        EditText name = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_edtName);
        assertEquals("congtyb.ketoan", name.getText().toString());
        name.setText("ketoan2");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btnPositive));
        assertTrue(screenText(row(main, 1).itemView).startsWith("ketoan2\nCong ty B"));
        assertTrue(users().contains("\"userName\":\"ketoan2\""));

        // An empty name is dropped, so the second pass still finds the old name prefilled; "Anh A"
        // is then saved as this user's customerName.
        for (String typed : new String[]{"", "Anh A"}) {
            click(row(main, 0).imgEdt);
            name = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_edtName);
            assertEquals("Nguyen Van A", name.getText().toString());
            name.setText(typed);
            click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btnPositive));
        }
        assertTrue(screenText(row(main, 0).itemView).startsWith("Anh A\n"));
        assertTrue(users().contains("\"customerName\":\"Anh A\""));
    }

    @Test
    public void deleteAsksThenRemovesTheUser() throws Exception {
        MainActivity main = login("5200111111", "5200222222");
        // With two users the delete icons show, and once one user is left its icon hides.
        assertTrue(row(main, 1).imgDel.isShown());
        click(row(main, 0).imgDel);
        assertTrue(dialogText().contains(main.getString(R.string.user_del_confirm_title)));
        assertTrue(dialogText().contains(main.getString(R.string.user_del_confirm)));
        assertTrue(dialogText().contains(main.getString(R.string.cancel)));
        // Confirming removes CN0000001 from the SDK, leaving one user and the extra row.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btnPositive));
        assertEquals(2, list(main).getAdapter().getItemCount());
        assertFalse(users().contains("CN0000001"));
        assertFalse(row(main, 0).imgDel.isShown());
    }

    @Test
    public void stateRefreshDropsRevokedUsers() throws Exception {
        MainActivity main = login("5200111111", "5200222222");
        // With DN0000002 revoked at the bank, tapping the extra row at position 2 asks first.
        // After confirming, the update dialog shows and the revoked user is gone.
        bank(s -> s.getAsJsonArray("revokedUsers").add("DN0000002"));
        click(list(main).findViewHolderForAdapterPosition(2).itemView);
        assertTrue(dialogText().contains(main.getString(R.string.user_state_notice)));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btnPositive));
        waitUntil(() -> dialogText().contains(main.getString(R.string.user_state_update)));
        assertEquals(2, list(main).getAdapter().getItemCount());
        assertFalse(screenText(list(main)).contains("Cong ty B"));
    }

    @Test
    public void stateRefreshNeedsTheNetworkReportsBankErrorsAndRestartsWithNoUserLeft() throws Exception {
        MainActivity main = login("5200111111", "5200222222");
        View refresh = list(main).findViewHolderForAdapterPosition(2).itemView;
        NetworkInfo online = network(null);
        // Offline, the refresh row only toasts and opens no dialog.
        click(refresh);
        assertEquals(main.getString(R.string.check_internet_connection), ShadowToast.getTextOfLatestToast());
        network(online);

        String state = Files.readString(bankState.toPath());
        // With the bank unreachable, the confirmed refresh reports active_error_server and keeps
        // both users.
        Files.delete(bankState.toPath());
        click(refresh);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btnPositive));
        waitUntil(() -> dialogText().contains(main.getString(R.string.active_error_server)));
        assertEquals(3, list(main).getAdapter().getItemCount());

        Files.writeString(bankState.toPath(), state);
        // With every user revoked, the list empties and the empty_user dialog's button finishes
        // the main screen. It restarts registration with IsClear, and the SDK's list is then "[]".
        bank(s -> {
            s.getAsJsonArray("revokedUsers").add("CN0000001");
            s.getAsJsonArray("revokedUsers").add("DN0000002");
        });
        click(refresh);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btnPositive));
        waitUntil(() -> dialogText().contains(main.getString(R.string.empty_user)));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btnPositive));
        assertTrue(main.isFinishing());
        Intent register = shadowOf(main).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        assertTrue(register.getBooleanExtra("IsClear", false));
        assertEquals("[]", users());
    }
}
