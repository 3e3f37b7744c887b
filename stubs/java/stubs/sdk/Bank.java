package stubs.sdk;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import javax.crypto.Cipher;

/**
 * Stand-in for the bank's token server behind the soft-token SDK. Its state is a JSON file (State):
 * the system property bank.state names it; without it the bank works on a copy of
 * stubs/bank-state.json made in the temp folder on first use, so that file never changes. A file
 * that can't be read is a bank that can't be reached (IOException). Its changes are written back
 * to the file. The URLs the app passes are never called.
 */
public class Bank {
    public static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * The temp copy of the default file, made on first use.
     */
    public static File copy;

    /**
     * A user as a code activates it and as the device stores it.
     */
    public static class Account {
        public String userID;
        public String userName;
        public String customerName;
        /**
         * 2 internal personal, 1 enterprise, 0 internal when userID starts with "INT", else
         * personal.
         */
        public int customerTypeID;
        public String tokenSN;
        public String aidVersion;
        /**
         * The secret, in hex, that the user's OTPs and QR key come from.
         */
        public String seed;
    }

    /**
     * An issued activation code: its state (new, used, expired, disabled, unsupported) and the user
     * it activates.
     */
    public static class Code {
        public String state;
        public Account user;
    }

    /**
     * A transaction waiting to be signed, found by transactionID and messageID. The other fields
     * are those of the app's TransInfo.
     */
    public static class Transaction {
        public String transactionID;
        public String messageID;
        public String userID;
        public int eSignerTypeID;
        public int transactionTypeID;
        public int transactionStatusID;
        public String transactionData;
        public String challenge;
    }

    /**
     * The state file.
     */
    public static class State {
        /**
         * The bank clock minus the device clock, in seconds.
         */
        public long clockOffset;
        /**
         * Keyed by the full code as the app sends it: "5200" and the six digits typed.
         */
        public Map<String, Code> codes = new LinkedHashMap<>();
        public List<Transaction> transactions = new ArrayList<>();
        /**
         * The fields of the app's AppVersion.
         */
        public JsonObject latestVersion;
        public List<String> revokedUsers = new ArrayList<>();
        /**
         * What the device sent: the push token by user (from activation and each update) and the
         * app version it reported.
         */
        public Map<String, String> pushTokens = new LinkedHashMap<>();
        public String appVersion;
    }

    public static synchronized File file() throws IOException {
        String name = System.getProperty("bank.state");
        if (name != null) {
            return new File(name);
        }
        if (copy == null) {
            File f = File.createTempFile("bank-state", ".json");
            f.deleteOnExit();
            Files.copy(Paths.get("stubs", "bank-state.json"), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
            copy = f;
        }
        return copy;
    }

    public static synchronized State read() throws IOException {
        try {
            State state = GSON.fromJson(new String(Files.readAllBytes(file().toPath()), StandardCharsets.UTF_8), State.class);
            if (state == null) {
                throw new IOException("empty bank state");
            }
            return state;
        } catch (JsonParseException e) {
            throw new IOException(e);
        }
    }

    public static synchronized void write(State state) throws IOException {
        Files.write(file().toPath(), GSON.toJson(state).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Reads the state, applies change and writes it back.
     */
    public static synchronized void update(Consumer<State> change) throws IOException {
        State state = read();
        change.accept(state);
        write(state);
    }

    /**
     * The code as it was before this call, or null for a code the bank never issued. A new code
     * becomes used, its user is no longer revoked, and the push token is kept for that user.
     */
    public static synchronized Code activate(String code, String pushToken) throws IOException {
        State state = read();
        Code c = state.codes.get(code);
        if (c != null && "new".equals(c.state)) {
            c.state = "used";
            state.revokedUsers.remove(c.user.userID);
            state.pushTokens.put(c.user.userID, pushToken);
            write(state);
            c.state = "new";
        }
        return c;
    }

    public static synchronized long clockOffset() throws IOException {
        return read().clockOffset;
    }

    /**
     * Whether one of the bank's used codes activated this user and the bank has not revoked it.
     */
    public static synchronized boolean knows(String userId) throws IOException {
        State state = read();
        if (state.revokedUsers.contains(userId)) {
            return false;
        }
        for (Code c : state.codes.values()) {
            if ("used".equals(c.state) && c.user.userID.equals(userId)) {
                return true;
            }
        }
        return false;
    }

    public static synchronized List<String> revokedUsers() throws IOException {
        return read().revokedUsers;
    }

    /**
     * Revokes a user: the device drops it at its next checkActiveToken.
     */
    public static synchronized void revoke(String userId) throws IOException {
        State state = read();
        if (!state.revokedUsers.contains(userId)) {
            state.revokedUsers.add(userId);
            write(state);
        }
    }

    /**
     * The pending transaction with both ids, or null.
     */
    public static synchronized Transaction transaction(String transId, String messageId) throws IOException {
        for (Transaction t : read().transactions) {
            if (t.transactionID.equals(transId) && t.messageID.equals(messageId)) {
                return t;
            }
        }
        return null;
    }

    public static synchronized JsonObject latestVersion() throws IOException {
        return read().latestVersion;
    }

    /**
     * The text of a transaction's QR code for a user the bank issued: "userId|hex", hex being
     * transactionText ("x|signerType|transId|transType|challenge#transactionData", the text
     * TransInfo(String) parses) encrypted with that user's key (SoftToken.crypt).
     */
    public static synchronized String qrText(String userId, String transactionText) throws IOException {
        for (Code c : read().codes.values()) {
            if (c.user.userID.equals(userId)) {
                byte[] data = transactionText.getBytes(StandardCharsets.UTF_8);
                return userId + "|" + SoftToken.hex(SoftToken.crypt(Cipher.ENCRYPT_MODE, c.user.seed, data));
            }
        }
        throw new IllegalArgumentException("The bank issued no code for " + userId);
    }
}
