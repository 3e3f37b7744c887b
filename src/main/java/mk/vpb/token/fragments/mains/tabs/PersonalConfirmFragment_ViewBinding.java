package mk.vpb.token.fragments.mains.tabs;

import android.view.View;
import android.widget.TextView;

import com.vpbank.vpbanksmartotp.R;

import butterknife.internal.Utils;

public class PersonalConfirmFragment_ViewBinding extends BaseConfirmFragment_ViewBinding {
    public PersonalConfirmFragment_ViewBinding(PersonalConfirmFragment fragment, View view) {
        super(fragment, view);
        // The order of these views fixes the indices PersonalConfirmFragment reads. Null views are
        // dropped, so if one were null the later entries would shift down and the fixed indices
        // would no longer match; the list is immutable.
        fragment.txtInfos = Utils.listFilteringNull(Utils.findRequiredViewAsType(view, R.id.info_txtContentCount, "field 'txtInfos'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.info_txtContentType, "field 'txtInfos'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.info_txtContentSource, "field 'txtInfos'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.info_txtContentDest, "field 'txtInfos'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.info_txtContentMoney, "field 'txtInfos'", TextView.class));
    }
}
