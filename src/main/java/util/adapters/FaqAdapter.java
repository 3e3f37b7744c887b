/*
 * Shows question and answer pairs in a RecyclerView. Each row is inflated from item_faq and filled
 * by index from two parallel arrays.
 */
package util.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.vpbank.vpbanksmartotp.R;

import mk.vpb.token.adapters.FaqHolder;

public class FaqAdapter extends RecyclerView.Adapter {

    /**
     * These are parallel arrays, and the row count comes from questions alone. So answers needs at
     * least as many entries, or binding a row throws.
     */
    public String[] questions, answers;

    public FaqAdapter(String[] questions, String[] answers) {
        this.questions = questions;
        this.answers = answers;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FaqHolder faqHolder = (FaqHolder) holder;
        faqHolder.txtQ.setText(questions[position]);
        faqHolder.txtA.setText(answers[position]);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_faq, null);
        return new FaqHolder(view);
    }

    @Override
    public int getItemCount() {
        return questions.length;
    }

}
