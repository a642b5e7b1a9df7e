/*
 * Closes the given confirm dialog when its view is clicked.
 */
package at.valtetia.app.controller;

import android.view.View;

import at.valtetia.app.dialog.ConfirmDialog;

public class DismissClickListener implements View.OnClickListener {
    private final ConfirmDialog dialog;

    public DismissClickListener(ActionBarHelper helper, ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
