package mk.vpb.token;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import mk.vpb.token.activitys.MainActivity;

import util.b6.i0;
import util.f1.a;
import util.pin.PrefsStore;

import vn.mk.token.sdk.SdkNative;

/**
 * Receives push messages and token refreshes. A push carrying both transId and messageId becomes
 * the pending transaction and is broadcast to the main screen.
 */
public class FirebaseService extends FirebaseMessagingService {

    /**
     * Only messages that have a notification part and a non-empty transId and messageId get past
     * the checks below. All others return without changing any state.
     */
    @Override
    public void g(RemoteMessage message) {
        String transId;
        String messageId;
        boolean hasId;

        final RemoteMessage.b rb = message.l;

        // The notification part is built from the Bundle only when i0.l accepts it. Otherwise the
        // next check returns.
        if (rb == null && i0.l(message.j)) {
            message.l = new RemoteMessage.b(new i0(message.j), null);
        }

        if (message.l == null) {
            // not a notification, skip.
            return;
        }

        if (message.k == null) {
            // Data hasn't been parsed yet; build it from the source Bundle.

            Bundle data = message.j;

            util.t.a<String, String> dataMap = new util.t.a<>();
            for (String key : data.keySet()) {
                Object value = data.get(key);
                // Non-String values are dropped.
                if (value instanceof String) {
                    String stringValue = (String) value;
                    // Keys with the google. or gcm. prefixes, plus from, message_type and
                    // collapse_key, are left out so only payload keys remain.
                    if (key.startsWith("google.")
                            || key.startsWith("gcm.")
                            || key.equals("from")
                            || key.equals("message_type")
                            || key.equals("collapse_key")) {
                        continue;
                    }
                    dataMap.put(key, stringValue);
                }
            }
            // Stored on the message, so later reads reuse the same map.
            message.k = dataMap;
        }
        final Map<String, String> dataMap = message.k;

        transId = dataMap.get("transId");
        messageId = dataMap.get("messageId");
        // A null or empty value in either id ends handling here and leaves the previous pending
        // ids untouched.
        hasId = !TextUtils.isEmpty(transId) && !TextUtils.isEmpty(messageId);

        if (!hasId) {
            return;
        }
        // Pending transaction shown by the main screen.
        MainActivity.pendingMessageId = messageId;
        MainActivity.pendingTransId = transId;

        Intent intent = new Intent("FirebaseService.onMessageReceived");
        // hasId is always true at this point. MainActivity.hasTransExtra reads this extra.
        intent.putExtra("KEY_HAS_TRANS", hasId);
        // Local broadcast: queue the intent for every registered receiver whose filter matches.
        a broadcastManager = a.a(this);
        // Matching and queuing both happen under one lock on broadcastManager.b.
        synchronized (broadcastManager.b) {
            String action = intent.getAction();
            String type = intent.resolveTypeIfNeeded(broadcastManager.a.getContentResolver());
            Uri uri = intent.getData();
            String scheme = intent.getScheme();
            Set<String> categories = intent.getCategories();
            boolean debug = (intent.getFlags() & Intent.FLAG_DEBUG_LOG_RESOLUTION) != 0;
            if (debug) {
                String log = "Resolving type " + type + " scheme " + scheme + " of intent " + intent;
            }
            ArrayList entries = broadcastManager.c.get(intent.getAction());
            if (entries != null) {
                if (debug) {
                    String log = "Action list: " + entries;
                }
                ArrayList<a.c> receivers = null;
                for (int index = 0; index < entries.size(); index++) {
                    a.c receiver = (a.c) entries.get(index);
                    if (debug) {
                        String log = "Matching against filter " + receiver.a;
                    }
                    // receiver.c marks a receiver already collected for this intent, so it is
                    // added at most once. All flags are reset before queuing.
                    if (!receiver.c) {
                        int match = receiver.a.match(action, type, scheme, uri, categories, "LocalBroadcastManager");
                        if (match >= 0) {
                            if (debug) {
                                Integer.toHexString(match);
                            }
                            if (receivers == null) {
                                receivers = new ArrayList<>();
                            }
                            receivers.add(receiver);
                            receiver.c = true;
                        }
                    }
                }
                if (receivers != null) {
                    for (int index = 0; index < receivers.size(); index++) {
                        receivers.get(index).c = false;
                    }
                    broadcastManager.d.add(new a.b(intent, receivers));
                    // Message 1 is sent only when none is pending, so repeated broadcasts don't
                    // pile up duplicates on broadcastManager.e.
                    if (!broadcastManager.e.hasMessages(1)) {
                        broadcastManager.e.sendEmptyMessage(1);
                    }
                }
            }
        }
    }

    /**
     * Stores every new token. If a different, non-empty token was stored before and push is
     * activated in the SDK, the old and new tokens are also kept under the _OLD and _NEW keys.
     */
    @Override
    public void i(String token) {
        ".onNewToken: ".concat(token);
        String firebaseToke = PrefsStore.instance.preferences.getString("KEY_FIREBASE_TOKE", "");
        // An empty stored token records no old/new pair.
        if (!TextUtils.isEmpty(firebaseToke)
                && !firebaseToke.equals(token)) {
            if (SdkNative.getInstance().checkPushActivated()) {
                PrefsStore.instance.editor.putString("KEY_FIREBASE_TOKE_OLD", firebaseToke).apply();
                PrefsStore.instance.editor.putString("KEY_FIREBASE_TOKE_NEW", token).apply();
            }

        }
        // The current token is always overwritten, whatever the activation state.
        PrefsStore.instance.editor.putString("KEY_FIREBASE_TOKE", token).apply();

    }
}
