/*
 * Shows the FAQ screen. The view is built in code instead of inflated from a layout: it sets the
 * activity title, reads the question and answer string arrays, and passes both to a FaqAdapter on
 * a vertical RecyclerView.
 */
package util.security;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vpbank.vpbanksmartotp.R;

import util.adapters.FaqAdapter;

import util.pushtoken.TokenFragment;

public class FaqFragment extends TokenFragment {

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity.titleView.setText(R.string.setting_questions);
        final String[] qs = getResources().getStringArray(R.array.faq_qs);
        final String[] as = getResources().getStringArray(R.array.faq_as);
        // The padding dimension is truncated to whole pixels and applied only to the left and
        // right sides.
        final int padding = (int) getResources().getDimension(R.dimen.app_padding);

        // Created directly, with the activity as context and no attribute set, instead of being
        // inflated from a layout resource.
        RecyclerView recyclerView = new RecyclerView(activity, null);
        recyclerView.setPadding(padding, 0, padding, 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new FaqAdapter(qs, as));
        return recyclerView;
    }
}
