/*
 * Drives the screen shown when a pending transaction is opened. onCreateView loads the user list
 * from the native SDK on an I/O thread, and UserListObserver receives it on the main thread,
 * stores it and calls loadTransactionInfo. That method shows a progress dialog, sets
 * AppUtils.ignorePushIntents and fetches the transaction for MainActivity's pending IDs.
 * TransactionInfoObserver then clears that state and hands the JSON to handleTransactionResponse.
 * The response either opens OtpAdvanceFragment, or shows the disabled dialog or an unknown-user
 * toast and goes back, or falls through to the empty-transaction tab.
 */
package util.transaction;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.vpbank.vpbanksmartotp.R;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Callable;

import mk.vpb.token.activitys.MainActivity;
import mk.vpb.token.fragments.mains.TabsFragment;
import mk.vpb.token.fragments.mains.tabs.OtpAdvanceFragment;
import mk.vpb.token.fragments.mains.tabs.TransactionEmptyFragment;
import mk.vpb.token.models.TransInfo;
import mk.vpb.token.models.User;
import mk.vpb.token.views.DisableDialog;

import com.google.gson.Gson;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import util.pin.AppUtils;

import vn.mk.token.sdk.SdkNative;

public class TransactionFragment extends BaseTabFragment {
    /**
     * Filled by UserListObserver before loadTransactionInfo runs; handleTransactionResponse and
     * selectDefaultUser iterate it and assume it is non-null.
     */
    public ArrayList<User> users;
    public Disposable userListDisposable;
    public DisposableSingleObserver<byte[]> transactionDisposable;

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The callable runs on the I/O scheduler; the result is posted to the main thread, which
        // is still inside this method, so userListDisposable is assigned before UserListObserver
        // can fire.
        Callable callable = () -> SdkNative.getInstance().getUserListInJson();
        Objects.requireNonNull(callable, "callable is null");
        Single callableObservable = Single.fromCallable(callable);
        Scheduler backgroundScheduler = Schedulers.io();
        Objects.requireNonNull(backgroundScheduler, "scheduler is null");
        Single subscribeOnObservable = callableObservable.subscribeOn(backgroundScheduler);
        Scheduler mainThreadScheduler = AndroidSchedulers.mainThread();
        if (mainThreadScheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        Objects.requireNonNull(mainThreadScheduler, "scheduler is null");
        Single source = subscribeOnObservable.observeOn(mainThreadScheduler);
        UserListObserver observer = new UserListObserver(this);
        source.subscribe(observer);
        this.userListDisposable = observer;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppUtils.ignorePushIntents = false;
        // Disposes any in-flight subscriptions when the view goes, so a load still running while
        // the app is away delivers on return; transactionDisposable stays null until
        // loadTransactionInfo has run.
        if(userListDisposable != null){
            userListDisposable.dispose();
        }
        if (transactionDisposable != null) {
            transactionDisposable.dispose();
        }
    }

    public static void loadTransactionInfo(TransactionFragment fragment) {
        // Runs from inside UserListObserver's callback, so this disposes the observer that is
        // already delivering; it needs onCreateView to have set the field first.
        fragment.userListDisposable.dispose();
        ProgressDialog progressDialog = fragment.getProgressDialog();
        progressDialog.setMessage(fragment.getString(R.string.trans_loading));
        progressDialog.show();
        // Push intents are ignored only while this load runs; TransactionInfoObserver and onDestroyView
        // switch it off again.
        AppUtils.ignorePushIntents = true;
        // The pending IDs are read when the callable runs on the I/O thread, not at subscribe
        // time; TransactionInfoObserver resets them to "" once a result arrives.
        Callable callable = () -> SdkNative.getInstance().getTransactionInfo(MainActivity.pendingTransId, MainActivity.pendingMessageId);
        Objects.requireNonNull(callable, "callable is null");
        Single callableObservable = Single.fromCallable(callable);
        Scheduler backgroundScheduler = Schedulers.io();
        Objects.requireNonNull(backgroundScheduler, "scheduler is null");
        Single subscribeOnObservable = callableObservable.subscribeOn(backgroundScheduler);
        Scheduler mainThreadScheduler = AndroidSchedulers.mainThread();
        if (mainThreadScheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        Objects.requireNonNull(mainThreadScheduler, "scheduler is null");
        // subscribeWith returns the observer it was given, so the cast holds and the stored
        // reference is what onDestroyView disposes.
        fragment.transactionDisposable = (DisposableSingleObserver<byte[]>) subscribeOnObservable.observeOn(mainThreadScheduler)
                .subscribeWith(new TransactionInfoObserver(fragment, progressDialog));
    }

    public static void onTransactionError(TransactionFragment fragment) {
        fragment.showEmptyTransaction();
    }

    public static void handleTransactionResponse(TransactionFragment fragment, String transactionInfo) {
        if (!TextUtils.isEmpty(transactionInfo)) {
            TransInfo transInfo = new Gson().fromJson(transactionInfo, TransInfo.class);
            int responseCode = transInfo.getResponseCode();
            // A response is usable only when the code is 0, it is available, and the transaction
            // ID, data and challenge are all non-empty; anything else takes the error branch.
            if (responseCode == 0 && transInfo.available()
                    && !TextUtils.isEmpty(transInfo.getTransactionID())
                    && !TextUtils.isEmpty(transInfo.getTransactionData())
                    && !TextUtils.isEmpty(transInfo.getChallenge())) {
                String transactionUserId = transInfo.getUserID();
                boolean disabledUser = false;
                // A matching user of customer type 0 whose ID does not start with "INT" is
                // selected and flagged as disabled. For example, "ABC123" with type 0 is flagged,
                // while "INT001" with type 0 or any ID with type 1 goes on.
                for (User user : fragment.users) {
                    if (TextUtils.equals(transactionUserId, user.getUserID())) {
                        String idPrefix = user.getUserID().substring(0, 3);
                        if (user.getCustomerTypeID() == 0 && !TextUtils.equals("INT", idPrefix)) {
                            SdkNative.getInstance().setSelectedUserId(user.getUserID());
                            disabledUser = true;
                            break;
                        }
                    }
                }
                if (disabledUser) {
                    new DisableDialog(fragment.activity).show();
                    fragment.selectDefaultUser();
                    fragment.activity.onBackPressed();
                    return;
                } else {
                    if (fragment.isUnknownUser(transInfo.getUserID())) {
                        Toast.makeText(fragment.activity, fragment.getString(R.string.user_not_exist), Toast.LENGTH_LONG).show();
                        fragment.selectDefaultUser();
                        fragment.activity.onBackPressed();
                        return;
                    }
                    SdkNative.getInstance().setSelectedUserId(transInfo.getUserID());
                    // Tabs are refreshed after the SDK's selected user changes, so they reflect
                    // the transaction's user.
                    TabsFragment tabsFragment = (TabsFragment) fragment.activity.getHostFragmentManager().getFragments().get(0);
                    if (tabsFragment != null) {
                        tabsFragment.updateTabsCallback();
                    }

                    // Signer type 6 opens the advanced OTP screen only when parsePersonalData
                    // succeeds; otherwise the flow drops to the empty-transaction screen at the
                    // end.
                    if (transInfo.geteSignerTypeID() == 6) {
                        if (transInfo.parsePersonalData()) {
                            OtpAdvanceFragment otpAdvanceFragment = new OtpAdvanceFragment(transInfo, true);
                            fragment.openTabFragment(otpAdvanceFragment);
                            return;
                        }
                    } else if (transInfo.geteSignerTypeID() == 7) {
                        // Signer type 7 needs transaction data that parses to a positive int. For
                        // example, "abc" fails to parse and "0" gives 0; both leave
                        // transactionData at 0 and end on the empty screen.
                        int transactionData = 0;
                        try {
                            transactionData = Integer.parseInt(transInfo.getTransactionData());
                        } catch (Exception ignored) {
                        }
                        if (transactionData > 0) {
                            OtpAdvanceFragment otpAdvanceFragment = new OtpAdvanceFragment(transInfo, false);
                            fragment.openTabFragment(otpAdvanceFragment);
                            return;
                        }
                    }
                }
            } else {
                // Rejected responses still check the user first, so an unknown user leaves the
                // screen before any response-code toast.
                if (fragment.isUnknownUser(transInfo.getUserID())) {
                    Toast.makeText(fragment.activity, fragment.getString(R.string.user_not_exist), Toast.LENGTH_LONG).show();
                    fragment.selectDefaultUser();
                    fragment.activity.onBackPressed();
                    return;
                }
                // Codes 7 and 28 add a network toast before the empty screen; any other code shows
                // only the empty screen.
                switch (responseCode) {
                    case 7:
                    case 28:
                        fragment.showToast(R.string.connect_network);
                        break;
                }
            }
        }
        // Reached by an empty response, a rejected response whose user is known, any signer type
        // other than 6 or 7, and the failed type 6 and 7 checks above.
        fragment.showEmptyTransaction();
    }

    /**
     * An empty ID counts as known and returns false, so it never triggers the unknown-user toast;
     * otherwise the native SDK decides.
     */
    public final boolean isUnknownUser(String transactionUserId) {
        if (TextUtils.isEmpty(transactionUserId)) {
            return false;
        }
        SdkNative sdkNative = SdkNative.getInstance();
        boolean userIdExists = sdkNative.checkUserIdExistence(transactionUserId);
        return !userIdExists;
    }

    /**
     * Selects the first user in list order that is type 0 without an "INT" ID prefix, or type 1 or
     * 2. If none qualifies, the SDK's current selection is left unchanged.
     */
    public void selectDefaultUser() {
        for (User user : users) {
            String idPrefix = user.getUserID().substring(0, 3);
            boolean momo = user.getCustomerTypeID() == 0 && !TextUtils.equals("INT", idPrefix);
            boolean qrCode = user.getCustomerTypeID() == 1 || user.getCustomerTypeID() == 2;
            if (momo || qrCode) {
                SdkNative.getInstance().setSelectedUserId(user.getUserID());
                break;
            }
        }
    }

    public final void showEmptyTransaction() {
        openTabFragment(new TransactionEmptyFragment());
    }
}
