/*
 * Single-field rename dialog. The constructor fills the field from the user and wires both
 * buttons; the caller sets onNameChanged to receive the result and decides what to store.
 */
package util.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.vpbank.vpbanksmartotp.R;

import mk.vpb.token.models.User;

/**
 * Edits a user's shown name: enterprise users show their user name, others their customer name.
 * OK hands the typed text to onNameChanged and closes; cancel only closes.
 */
public class EditNameDialog extends Dialog {
    /**
     * Null means OK just closes. The text is passed as typed, possibly empty or the same as the
     * current name.
     */
    public OnNameChanged onNameChanged;

    public EditNameDialog(Context context, int pos, User user) {
        super(context);
        setContentView(R.layout.dialog_edit_name);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        EditText edtName = findViewById(R.id.dialog_edtName);
        TextView confirmButton = findViewById(R.id.dialog_btnPositive);
        TextView cancelButton = findViewById(R.id.dialog_btnNegative);
        // user must be non-null; the enterprise flag decides which of the two names is shown for
        // editing.
        edtName.setText(user.isEnterprise() ? user.getUserName() : user.getCustomerName());
        confirmButton.setOnClickListener(v -> {
            // The listener runs before dismiss, with the raw typed text, untrimmed.
            if (onNameChanged != null) onNameChanged.onNameChanged(edtName.getText().toString());
            dismiss();
        });
        cancelButton.setOnClickListener(v -> dismiss());
    }

    public interface OnNameChanged {
        void onNameChanged(String name);
    }
}
