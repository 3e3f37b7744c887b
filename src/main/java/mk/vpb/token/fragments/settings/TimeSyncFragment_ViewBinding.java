package mk.vpb.token.fragments.settings;

import android.view.View;

import butterknife.Unbinder;

import com.vpbank.vpbanksmartotp.R;

import util.p1.b;
import util.p1.d;

public class TimeSyncFragment_ViewBinding implements Unbinder {

    public TimeSyncFragment_ViewBinding(TimeSyncFragment target, View source) {
        // Same button id as in SyncFragment's layout, but here it calls clickSyncTime on the
        // fragment.
        View view = d.b(source, R.id.sync_btnAgree, "method 'clickSyncTime'");
        view.setOnClickListener(new b() {
            @Override
            public void a(View p0) {
                target.clickSyncTime();
            }
        });

    }
}
