package mk.vpb.token.fragments.mains.tabs;

import android.view.View;
import android.widget.TextView;

import com.vpbank.vpbanksmartotp.R;

import java.lang.reflect.Array;

import util.binding.ImmutableList;
import util.binding.Utils;

public class PersonalConfirmFragment_ViewBinding extends BaseConfirmFragment_ViewBinding {
    public PersonalConfirmFragment_ViewBinding(PersonalConfirmFragment fragment, View view) {
        super(fragment, view);
        // The order of this array fixes the indices PersonalConfirmFragment reads.
        TextView[] views = {Utils.findRequiredViewAsType(view, R.id.info_txtContentCount, "field 'txtInfos'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.info_txtContentType, "field 'txtInfos'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.info_txtContentSource, "field 'txtInfos'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.info_txtContentDest, "field 'txtInfos'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.info_txtContentMoney, "field 'txtInfos'", TextView.class)};
        // drop null views, compacting the array in place
        TextView[] filtered = views;
        int count = 0;
        for (int index = 0; index < 5; index++) {
            TextView textView = views[index];
            if (textView != null) {
                views[count] = textView;
                count++;
            }
        }
        // A shorter array is made only if some view was null; the later entries then shift down
        // and the fixed indices no longer match.
        if (count != 5) {
            TextView[] copy = (TextView[]) Array.newInstance(filtered.getClass().getComponentType(), count);
            System.arraycopy(filtered, 0, copy, 0, count);
            filtered = copy;
        }
        // The list is immutable, so views can't be added or removed after binding.
        fragment.txtInfos = new ImmutableList<>(filtered);
    }
}
