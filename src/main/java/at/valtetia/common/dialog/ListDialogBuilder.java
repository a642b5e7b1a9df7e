/*
 * Shows a list inside a dialog: the constructor builds a ListView and hands it to the inherited
 * builder as the dialog's view, and the two setters pass rows and tap handling straight to that
 * list.
 */
package at.valtetia.common.dialog;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListDialogBuilder extends DialogBuilder {
    public final ListView listView;

    public ListDialogBuilder(Context context) {
        super(context);
        listView = new ListView(context);
        // The list is created before setView, so callers can fill and wire it through the public
        // field or the setters before the dialog is shown.
        builder.setView(listView);
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }
}
