package stubs.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.text.TextUtils;

import androidx.biometric.BiometricPrompt;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import vn.mk.callback.FingerPrintActivateCallback;
import vn.mk.callback.PinCodeActivateCallback;
import vn.mk.fingerprint.FingerPrintAuthCallback;
import vn.mk.fingerprint.FingerprintNative;
import vn.mk.otp.OtpSdk;

/**
 * Stand-in for the device side of the soft-token SDK's native library: the library built from
 * stubs/native forwards each native of SdkNative and FingerprintNative that the app calls to the
 * static method of the same name here. State lives in the app's storage through OtpSdk: the users (Bank.Account, seed included) as JSON in OtpSdk's key_v3, the selected user
 * id and the PIN's salted hash in its SaveConfig, the time offset where OtpSdk's moving factor
 * reads it; the login mode and the push token in the preferences file "stubs.sdk.SoftToken".
 * Texts are answered as UTF-8 bytes.
 */
public class SoftToken {
    public static final int TIME_STEP = 60;

    /**
     * The callback of the last startAuthBioFingerprint, which FingerprintNative's results reach.
     */
    public static FingerPrintAuthCallback pending;

    public static SharedPreferences prefs() {
        return OtpSdk.getAppContext().getSharedPreferences("stubs.sdk.SoftToken", Context.MODE_PRIVATE);
    }

    public static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    public static List<Bank.Account> users() {
        List<Bank.Account> users = Bank.GSON.fromJson(OtpSdk.getKey_v3(), new TypeToken<List<Bank.Account>>() {
        }.getType());
        return users == null ? new ArrayList<>() : users;
    }

    public static void saveUsers(List<Bank.Account> users) {
        OtpSdk.saveKey_v3(Bank.GSON.toJson(users));
    }

    public static Bank.Account user(String userId) {
        for (Bank.Account u : users()) {
            if (u.userID.equals(userId)) {
                return u;
            }
        }
        return null;
    }

    public static Bank.Account selected() {
        return user(OtpSdk.config.getUserID());
    }

    // Activation and users

    /**
     * "0" once the code's user is stored and selected; "91" unknown code, "90" expired, "89"
     * disabled, "97" used, "87" unsupported user type, "7" bank not reachable.
     */
    public static synchronized byte[] doActive(String code, String pushToken, String type, String url) {
        Bank.Code c;
        try {
            c = Bank.activate(code, pushToken);
        } catch (IOException e) {
            return bytes("7");
        }
        if (c == null) {
            return bytes("91");
        }
        switch (c.state) {
            case "new":
                break;
            case "expired":
                return bytes("90");
            case "disabled":
                return bytes("89");
            case "used":
                return bytes("97");
            case "unsupported":
                return bytes("87");
            default:
                return bytes("91");
        }
        List<Bank.Account> users = users();
        users.removeIf(u -> u.userID.equals(c.user.userID));
        users.add(c.user);
        saveUsers(users);
        OtpSdk.config.setUserID(c.user.userID);
        prefs().edit().putString("pushToken", pushToken).commit();
        return bytes("0");
    }

    public static boolean checkAppActivated() {
        return !users().isEmpty();
    }

    public static boolean checkRoot() {
        return OtpSdk.checkRoot();
    }

    /**
     * A JSON array of the users with the fields of the app's User, without their seeds.
     */
    public static byte[] getUserListInJson() {
        JsonArray array = Bank.GSON.toJsonTree(users()).getAsJsonArray();
        for (JsonElement e : array) {
            e.getAsJsonObject().remove("seed");
        }
        return bytes(array.toString());
    }

    /**
     * An id no user has is ignored.
     */
    public static void setSelectedUserId(String userId) {
        if (user(userId) != null) {
            OtpSdk.config.setUserID(userId);
        }
    }

    public static byte[] getSelectedUserId() {
        return bytes(OtpSdk.config.getUserID());
    }

    /**
     * -1 for an unknown user.
     */
    public static int getCustomerTypeIdWithUserId(String userId) {
        Bank.Account u = user(userId);
        return u == null ? -1 : u.customerTypeID;
    }

    public static boolean checkUserIdExistence(String userId) {
        return user(userId) != null;
    }

    /**
     * The selected user's serial, "" with none.
     */
    public static byte[] getTokenSn() {
        Bank.Account u = selected();
        return bytes(u == null ? "" : u.tokenSN);
    }

    /**
     * Deleting the selected user selects the first one left.
     */
    public static synchronized boolean deleteUserByUserId(String userId) {
        List<Bank.Account> users = users();
        if (!users.removeIf(u -> u.userID.equals(userId))) {
            return false;
        }
        saveUsers(users);
        if (userId.equals(OtpSdk.config.getUserID())) {
            OtpSdk.config.setUserID(users.isEmpty() ? "" : users.get(0).userID);
        }
        return true;
    }

    public static synchronized boolean deleteAllExistingTokens() {
        saveUsers(new ArrayList<>());
        OtpSdk.config.setUserID("");
        return true;
    }

    public static synchronized boolean changeUserNameWithUserId(String userId, String userName) {
        return rename(userId, u -> u.userName = userName);
    }

    public static synchronized boolean changeCustomerNameWithUserId(String userId, String customerName) {
        return rename(userId, u -> u.customerName = customerName);
    }

    /**
     * Applies the change to the stored user with that id; false when there is none.
     */
    public static boolean rename(String userId, java.util.function.Consumer<Bank.Account> change) {
        List<Bank.Account> users = users();
        for (Bank.Account u : users) {
            if (u.userID.equals(userId)) {
                change.accept(u);
                saveUsers(users);
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the users the bank revoked: 0, or 7 when the bank can't be reached.
     */
    public static int checkActiveToken() {
        try {
            for (String userId : Bank.revokedUsers()) {
                deleteUserByUserId(userId);
            }
            return 0;
        } catch (IOException e) {
            return 7;
        }
    }

    // Time and OTP

    public static int getTimeStep() {
        return TIME_STEP;
    }

    /**
     * The bank clock minus the device clock, in seconds, as the last doSyncTime saved it.
     */
    public static int getTimeOffset() {
        return (int) OtpSdk.getTimeoffset();
    }

    /**
     * "0" once the bank clock's offset is saved, "7" when the bank can't be reached.
     */
    public static byte[] doSyncTime() {
        try {
            OtpSdk.saveTimeOffset(String.valueOf(Bank.clockOffset()));
            return bytes("0");
        } catch (IOException e) {
            return bytes("7");
        }
    }

    /**
     * "0", "14" for a user the bank does not know, "7" when it can't be reached.
     */
    public static byte[] synchronizeSoftOtp(String userId) {
        try {
            return bytes(Bank.knows(userId) ? "0" : "14");
        } catch (IOException e) {
            return bytes("7");
        }
    }

    /**
     * Six digits: HMAC-SHA1 keyed with the seed over the moving factor (OtpSdk's, one step a
     * minute) plus step, as 8 bytes big-endian, followed by extra; dynamic truncation as in
     * RFC 4226. With no extra this is the RFC 6238 TOTP of the seed with a 60 s step.
     */
    public static String otp(String seed, long step, byte[] extra) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(unhex(seed), "HmacSHA1"));
            mac.update(ByteBuffer.allocate(8).putLong(OtpSdk.getTotalMovingValueOfNow() + step).array());
            byte[] h = mac.doFinal(extra);
            int o = h[h.length - 1] & 0xf;
            int bin = ((h[o] & 0x7f) << 24) | ((h[o + 1] & 0xff) << 16) | ((h[o + 2] & 0xff) << 8) | (h[o + 3] & 0xff);
            return String.format(Locale.ROOT, "%06d", bin % 1000000);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The selected user's OTP, null with no user selected.
     */
    public static byte[] getOTPv2() {
        Bank.Account u = selected();
        return u == null ? null : bytes(otp(u.seed, 0, new byte[0]));
    }

    /**
     * "current|next": the selected user's OTP of this step and of the next; null with none.
     */
    public static byte[] getBasicOTPForSync() {
        Bank.Account u = selected();
        return u == null ? null : bytes(otp(u.seed, 0, new byte[0]) + "|" + otp(u.seed, 1, new byte[0]));
    }

    /**
     * The selected user's OTP with transactionData + "#" + challenge after the moving factor.
     */
    public static byte[] getCRotpWithTransactionInfo(String transactionData, String challenge) {
        Bank.Account u = selected();
        return u == null ? null : bytes(otp(u.seed, 0, bytes(transactionData + "#" + challenge)));
    }

    // PIN and login modes

    public static String pinHash(String salt, String pin) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(unhex(salt));
            return hex(digest.digest(bytes(pin)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Saves the PIN as "salt:hash" (hex, SHA-256 of the salt and the PIN).
     */
    public static void setPin(String pin) {
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        OtpSdk.config.setPinNumber(hex(salt) + ":" + pinHash(hex(salt), pin));
    }

    public static boolean pinMatches(String pin) {
        String[] saved = OtpSdk.getPinNumber().split(":");
        return saved.length == 2 && saved[1].equals(pinHash(saved[0], pin));
    }

    /**
     * "0" for the right PIN, "1" for a wrong one.
     */
    public static byte[] loginPin(String pin) {
        return bytes(pinMatches(pin) ? "0" : "1");
    }

    /**
     * "0" once newPin replaced the right oldPin, "1" for a wrong oldPin.
     */
    public static synchronized byte[] changePin(String oldPin, String newPin) {
        if (!pinMatches(oldPin)) {
            return bytes("1");
        }
        setPin(newPin);
        return bytes("0");
    }

    public static boolean checkActivatedBioFingerprint() {
        return prefs().getBoolean("fingerprintMode", false);
    }

    public static FingerprintManager fingerprints() {
        return (FingerprintManager) OtpSdk.getAppContext().getSystemService(Context.FINGERPRINT_SERVICE);
    }

    /**
     * Fails with 11 when the device has no enrolled fingerprint.
     */
    public static void activateBioFingerprint(FingerPrintActivateCallback callback) {
        FingerprintManager manager = fingerprints();
        if (manager == null || !manager.hasEnrolledFingerprints()) {
            callback.onActivateFPFailed(11, "No fingerprint enrolled");
        } else if (checkActivatedBioFingerprint()) {
            callback.onAlreadyActivatedFP();
        } else {
            prefs().edit().putBoolean("fingerprintMode", true).commit();
            callback.onActivateFPSuccess();
        }
    }

    public static void activatePINCODE(PinCodeActivateCallback callback) {
        if (!checkActivatedBioFingerprint()) {
            callback.onAlreadyActivatedPinCode();
        } else {
            prefs().edit().putBoolean("fingerprintMode", false).commit();
            callback.onActivatePinCodeSuccess();
        }
    }

    /**
     * Through the platform FingerprintManager, whose results go to FingerprintNative as the SDK's
     * Java side wires them, and from there to callback.
     */
    public static void startAuthBioFingerprint(FingerPrintAuthCallback callback) {
        pending = callback;
        FingerprintManager manager = fingerprints();
        if (manager == null || !manager.isHardwareDetected()) {
            callback.onNoFingerPrintHardwareFound();
        } else if (!manager.hasEnrolledFingerprints()) {
            callback.onNoFingerPrintRegistered();
        } else {
            manager.authenticate(null, new CancellationSignal(), 0, new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    FingerprintNative.getInstance().fpAuthenFailed(errorCode, String.valueOf(errString));
                }

                @Override
                public void onAuthenticationFailed() {
                    // A finger not recognized has no error code; -1000 as BiometricAuthenCallback.
                    FingerprintNative.getInstance().fpAuthenFailed(-1000, "authen failed");
                }

                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    FingerprintNative.getInstance().fpAuthenSuccess(result.getCryptoObject());
                }
            }, null);
        }
    }

    public static void fpAuthenSuccess(FingerprintManager.CryptoObject cryptoObject) {
        if (pending != null) {
            pending.onAuthSuccess(cryptoObject);
        }
    }

    public static void fpAuthenFailed(int code, String text) {
        if (pending != null) {
            pending.onAuthFailed(code, text);
        }
    }

    public static void fpAuthenSuccessBiometric(BiometricPrompt.CryptoObject cryptoObject) {
        FingerprintManager.CryptoObject crypto = null;
        if (cryptoObject != null && cryptoObject.getCipher() != null) {
            crypto = new FingerprintManager.CryptoObject(cryptoObject.getCipher());
        } else if (cryptoObject != null && cryptoObject.getSignature() != null) {
            crypto = new FingerprintManager.CryptoObject(cryptoObject.getSignature());
        } else if (cryptoObject != null && cryptoObject.getMac() != null) {
            crypto = new FingerprintManager.CryptoObject(cryptoObject.getMac());
        }
        fpAuthenSuccess(crypto);
    }

    public static void fpAuthenFailedBiometric(int code, String text) {
        fpAuthenFailed(code, text);
    }

    // Transactions, push and versions

    /**
     * The pending transaction as JSON of the app's TransInfo with responseCode 0; responseCode 1
     * for one the bank doesn't have, 7 when it can't be reached.
     */
    public static byte[] getTransactionInfo(String transId, String messageId) {
        JsonObject json = new JsonObject();
        try {
            Bank.Transaction t = Bank.transaction(transId, messageId);
            if (t != null) {
                json = Bank.GSON.toJsonTree(t).getAsJsonObject();
            }
            json.addProperty("responseCode", t == null ? 1 : 0);
        } catch (IOException e) {
            json.addProperty("responseCode", 7);
        }
        return bytes(json.toString());
    }

    /**
     * AES-128 (ECB, PKCS5 padding) with the first 16 bytes of SHA-256 of the seed: a user's QR key.
     */
    public static byte[] crypt(int mode, String seed, byte[] data) {
        try {
            byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(unhex(seed)), 16);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * The QR's hex field decrypted with that user's key (see Bank.qrText); null for an unknown
     * user or a text not made with its key.
     */
    public static byte[] decryptQRCodeDataWithUserId(String userId, String hex) {
        Bank.Account u = user(userId);
        try {
            return u == null ? null : crypt(Cipher.DECRYPT_MODE, u.seed, unhex(hex));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * A user is stored with a push token.
     */
    public static boolean checkPushActivated() {
        return checkAppActivated() && !TextUtils.isEmpty(prefs().getString("pushToken", ""));
    }

    /**
     * "0" once newToken replaced the push token, on the device and at the bank for each of its
     * users; "7" when the bank can't be reached.
     */
    public static byte[] updatePushToken(String oldToken, String newToken) {
        try {
            Bank.update(state -> users().forEach(u -> state.pushTokens.put(u.userID, newToken)));
        } catch (IOException e) {
            return bytes("7");
        }
        prefs().edit().putString("pushToken", newToken).commit();
        return bytes("0");
    }

    /**
     * The bank's latest version record; {"responseCode":7} when it can't be reached.
     */
    public static byte[] getAppLatestVersion(String url, String appId) {
        try {
            return bytes(Bank.latestVersion().toString());
        } catch (IOException e) {
            return bytes("{\"responseCode\":7}");
        }
    }

    /**
     * "0" once the bank has the version, or "7" when it can't be reached.
     */
    public static byte[] doUpdateVersion(String version) {
        try {
            Bank.update(state -> state.appVersion = version);
            return bytes("0");
        } catch (IOException e) {
            return bytes("7");
        }
    }

    public static String hex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format(Locale.ROOT, "%02x", b));
        }
        return sb.toString();
    }

    /**
     * Throws IllegalArgumentException for a text that isn't hex.
     */
    public static byte[] unhex(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("odd hex length");
        }
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return data;
    }
}
