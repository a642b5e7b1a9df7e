/*
 * Closes the ticket dialog, then opens the ticket URL resource with a view intent.
 */
package at.valtetia.app.controller;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import at.nextstop.muenchen.R;
import at.valtetia.app.dialog.ConfirmDialog;

public class TicketClickListener implements View.OnClickListener {
    private final ActionBarHelper helper;
    private final ConfirmDialog dialog;

    public TicketClickListener(ActionBarHelper helper, ConfirmDialog dialog) {
        this.helper = helper;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first, so it is not left open behind the opened page.
        dialog.dismiss();
        helper.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(helper.getString(R.string.ticket_url))));
    }
}
