/*
 * Wraps AlertDialog.Builder so that buttons can take View click listeners. The buttons are created
 * without listeners, and show attaches the stored ones to the shown dialog's buttons, replacing
 * the default close on click, so such a listener must dismiss the dialog itself. The setters must
 * come before show, and dismiss works only after it.
 */
package at.valtetia.common.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Builds and shows an alert dialog whose buttons run View listeners; a button without a listener
 * just closes the dialog.
 */
public class DialogBuilder {
    protected final AlertDialog.Builder builder;
    private AlertDialog dialog;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;

    public DialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public void setTitle(String title) {
        builder.setTitle(title);
    }

    public void setMessage(String message) {
        builder.setMessage(message);
    }

    public void setIcon(int resId) {
        builder.setIcon(resId);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        builder.setPositiveButton(text, null);
        positiveListener = listener;
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        builder.setNegativeButton(text, null);
        negativeListener = listener;
    }

    /** An OK button that closes the dialog. */
    public void addButtons() {
        setPositiveButton(builder.getContext().getString(android.R.string.ok), null);
    }

    public void show() {
        // Buttons exist only once the dialog is shown, so the listeners are attached after
        // builder.show.
        dialog = builder.show();
        if (positiveListener != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(positiveListener);
        }
        if (negativeListener != null) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(negativeListener);
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
