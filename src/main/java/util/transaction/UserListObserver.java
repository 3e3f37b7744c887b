package util.transaction;

import java.util.ArrayList;
import java.util.Arrays;

import mk.vpb.token.models.User;

import util.nullsafe.JsonParser;
import util.observers.CallbackObserver;

/**
 * Fills the fragment's user list, then always continues to loadTransactionInfo, even on error.
 */
public class UserListObserver extends CallbackObserver<byte[]> {
    public final TransactionFragment fragment;

    public UserListObserver(TransactionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object o) {
        byte[] data = (byte[]) o;
        String userListInJson = new String(data);
        User[] users = new JsonParser().fromJson(userListInJson, User[].class);
        fragment.users = new ArrayList<>(Arrays.asList(users));
        TransactionFragment.loadTransactionInfo(fragment);
    }

    @Override
    public void onError(Throwable t) {
        // An empty list on failure keeps later loops over users from hitting null.
        fragment.users = new ArrayList<>();
        TransactionFragment.loadTransactionInfo(fragment);
    }
}
