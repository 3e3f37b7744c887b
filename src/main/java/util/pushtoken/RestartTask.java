/*
 * Runnable that finishes the owner fragment's host activity and starts MainActivity, passing the
 * pending-transaction flag under KEY_HAS_TRANS; TokenFragment posts it to the UI thread after a
 * push-token update.
 */
package util.pushtoken;

import android.content.Intent;

import mk.vpb.token.activitys.MainActivity;

public class RestartTask implements Runnable {
    public final boolean hasPendingTrans;
    public final TokenFragment owner;

    public RestartTask(TokenFragment owner, boolean hasPendingTrans) {
        this.owner = owner;
        this.hasPendingTrans = hasPendingTrans;
    }

    public void run() {
        this.owner.activity.finish();
        Intent intent = new Intent(this.owner.activity, MainActivity.class);
        intent.putExtra("KEY_HAS_TRANS", this.hasPendingTrans);
        owner.startActivity(intent);
    }
}
