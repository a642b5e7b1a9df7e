/*
 * Sets the ticket dialog's title and message; callers add the buttons.
 */
package at.valtetia.app.dialog;

import android.content.Context;

import at.nextstop.muenchen.R;
import at.valtetia.common.dialog.DialogBuilder;

public class ConfirmDialog extends DialogBuilder {
    public ConfirmDialog(Context context) {
        super(context);
        setTitle(context.getString(R.string.ticket_title));
        setMessage(context.getString(R.string.ticket_msg));
    }
}
