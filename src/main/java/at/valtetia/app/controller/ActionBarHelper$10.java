package at.valtetia.app.controller;

import android.view.View;

import at.valtetia.app.dialog.ConfirmDialog;

public class ActionBarHelper$10 implements View.OnClickListener {
    private final ConfirmDialog dialog;

    public ActionBarHelper$10(ActionBarHelper helper, ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
