package util.pushtoken;

import android.content.Intent;

import mk.vpb.token.activitys.MainActivity;

public class RestartTask implements Runnable {
    public final boolean checkWhileEnable;
    public final TokenFragment owner;

    public RestartTask(TokenFragment owner, boolean checkWhileEnable) {
        this.owner = owner;
        this.checkWhileEnable = checkWhileEnable;
    }

    /**
     * Finishes the host activity first, then starts MainActivity through the fragment.
     */
    public void run() {
        this.owner.activity.finish();
        Intent intent = new Intent(this.owner.activity, MainActivity.class);
        // This is the same extra key that syncToken sets on its direct path.
        intent.putExtra("KEY_HAS_TRANS", this.checkWhileEnable);
        owner.startActivity(intent);
    }
}
