/*
 * Handles push messages and token refreshes. A message with a notification part whose data carries
 * both transId and messageId has those ids stored in MainActivity's static pending fields, and
 * then a local broadcast is sent that MainActivity's receiver listens for. Messages with no
 * notification part or with a missing id are dropped. A refreshed token is always written under
 * KEY_FIREBASE_TOKE. When it differs from a nonempty stored token and push is activated, the old
 * and new values are also written under their own keys.
 */
package mk.vpb.token;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import mk.vpb.token.activitys.MainActivity;

import util.pin.PrefsStore;

import vn.mk.token.sdk.SdkNative;

public class FirebaseService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        String transId;
        String messageId;
        boolean hasId;

        if (message.getNotification() == null) {
            // not a notification, skip.
            return;
        }

        final Map<String, String> dataMap = message.getData();

        transId = dataMap.get("transId");
        messageId = dataMap.get("messageId");
        // Both ids must be nonempty. For example, transId "T1" with messageId "" gives false, and
        // the message is ignored.
        hasId = !TextUtils.isEmpty(transId) && !TextUtils.isEmpty(messageId);

        if (!hasId) {
            return;
        }
        // Pending transaction shown by the main screen.
        MainActivity.pendingMessageId = messageId;
        // The ids are stored before the broadcast so that the receiving screen can read them when
        // it reacts.
        MainActivity.pendingTransId = transId;

        Intent intent = new Intent("FirebaseService.onMessageReceived");
        // Receivers read only this flag; the ids travel through the static fields.
        intent.putExtra("KEY_HAS_TRANS", hasId);
        // Local broadcast: queue the intent for every registered receiver whose filter matches.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onNewToken(String token) {
        ".onNewToken: ".concat(token);
        String storedToken = PrefsStore.instance.prefs.getString("KEY_FIREBASE_TOKE", "");
        // With no stored token, or with the same token again, only the plain key below is written.
        if (!TextUtils.isEmpty(storedToken)
                && !storedToken.equals(token)) {
            if (SdkNative.getInstance().checkPushActivated()) {
                PrefsStore.instance.editor.putString("KEY_FIREBASE_TOKE_OLD", storedToken).apply();
                PrefsStore.instance.editor.putString("KEY_FIREBASE_TOKE_NEW", token).apply();
            }

        }
        PrefsStore.instance.editor.putString("KEY_FIREBASE_TOKE", token).apply();

    }
}
