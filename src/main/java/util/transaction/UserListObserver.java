/*
 * Receives the native user list on the main thread, stores it in the fragment and then starts
 * loading the transaction info. On error the list is set empty, so the transaction load still
 * runs, with no user matches and selectDefaultUser leaving the selection unchanged.
 */
package util.transaction;

import java.util.ArrayList;
import java.util.Arrays;

import mk.vpb.token.models.User;

import com.google.gson.Gson;

import io.reactivex.observers.DisposableSingleObserver;

public class UserListObserver extends DisposableSingleObserver<byte[]> {
    public final TransactionFragment fragment;

    public UserListObserver(TransactionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(byte[] data) {
        String userListInJson = new String(data);
        // Gson maps the JSON array to User objects; a JSON null body yields null, which is handled
        // below.
        User[] users = new Gson().fromJson(userListInJson, User[].class);
        // A body that parses to null counts as no users, as onError does.
        fragment.users = users == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(users));
        TransactionFragment.loadTransactionInfo(fragment);
    }

    @Override
    public void onError(Throwable t) {
        fragment.users = new ArrayList<>();
        TransactionFragment.loadTransactionInfo(fragment);
    }
}
