/*
 * Reusable two-button dialog. The constructor inflates and wires the layout, and actions are
 * attached afterwards through the fluent setters or the public fields. Subclasses adjust the
 * exposed buttons after super returns.
 */
package util.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vpbank.vpbanksmartotp.R;

/**
 * Asks the user to confirm: a title, a message, and a positive and a negative button. Each button
 * closes the dialog and then runs its action, if one is set.
 */
public class ConfirmDialog extends Dialog {
    /**
     * Read at click time, not at construction, so setting it any time before the tap takes effect.
     * Null means the button only closes the dialog.
     */
    public Runnable onConfirm;
    public Runnable onDecline;
    public TextView confirmButton;
    public TextView cancelButton;

    public ConfirmDialog(Context context, int titleResId, int messageResId) {
        super(context);
        setContentView(R.layout.dialog_confirm);
        // Called after setContentView so the window fills the width while its height follows the
        // content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Removes the default window background, so only the layout's own drawing is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) findViewById(R.id.dialog_txtTitle)).setText(titleResId);
        ((TextView) findViewById(R.id.dialog_txtContent)).setText(messageResId);
        confirmButton = findViewById(R.id.dialog_btnPositive);
        cancelButton = findViewById(R.id.dialog_btnNegative);
        confirmButton.setOnClickListener(v -> {
            // Dismissed before the action runs, so the action sees the dialog already closing.
            dismiss();
            if (onConfirm != null) onConfirm.run();
        });
        cancelButton.setOnClickListener(v -> {
            dismiss();
            if (onDecline != null) onDecline.run();
        });
    }

    /**
     * Returns this so calls chain, for example new ConfirmDialog(...).setPositiveAction(r).show().
     */
    public ConfirmDialog setPositiveAction(Runnable action) {
        onConfirm = action;
        return this;
    }

    public ConfirmDialog setNegativeAction(Runnable action) {
        onDecline = action;
        return this;
    }
}
