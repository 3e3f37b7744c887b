/*
 * A row of page dots whose highlighted position is held in adapter.index; setIndex stores the
 * position and redraws.
 */
package mk.vpb.token.views.DotIndicator;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import util.dotindicator.DotIndicatorAdapter;

public class DotIndicator extends RecyclerView {

    /**
     * This class never creates the adapter, so it must be assigned before setIndex, which reads it
     * without a check.
     */
    public DotIndicatorAdapter adapter;

    public void setIndex(int index){
        adapter.index = index;
        adapter.notifyDataSetChanged();
    }

    public DotIndicator(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
