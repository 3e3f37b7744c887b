/*
 * Receives the transaction-info result on the main thread for TransactionFragment. Both outcomes
 * turn push intents back on, clear MainActivity's pending transaction and message IDs and dismiss
 * the progress dialog. Success passes the decoded JSON to handleTransactionResponse, and failure
 * shows the empty-transaction screen.
 */
package util.transaction;

import android.app.ProgressDialog;

import mk.vpb.token.activitys.MainActivity;

import io.reactivex.observers.DisposableSingleObserver;

import util.pin.AppUtils;

public class TransactionInfoObserver extends DisposableSingleObserver<byte[]> {
    public final TransactionFragment fragment;
    public final ProgressDialog progressDialog;

    public TransactionInfoObserver(TransactionFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(byte[] data) {
        AppUtils.ignorePushIntents = false;
        // The pending IDs are cleared here, so a later load won't request the same transaction
        // again.
        MainActivity.pendingTransId = "";
        MainActivity.pendingMessageId = "";
        // A null payload becomes "", which handleTransactionResponse treats as no transaction and
        // answers with the empty screen.
        String transactionInfo = data == null ? "" : new String(data);
        progressDialog.dismiss();
        TransactionFragment.handleTransactionResponse(fragment, transactionInfo);
    }

    @Override
    public void onError(Throwable t) {
        AppUtils.ignorePushIntents = false;
        progressDialog.dismiss();
        MainActivity.pendingTransId = "";
        MainActivity.pendingMessageId = "";
        TransactionFragment.onTransactionError(fragment);
    }
}
