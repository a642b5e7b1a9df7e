/*
 * Shows trip history in a plain one-line list, using each entry's toString.
 */
package at.valtetia.app.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

import at.valtetia.app.database.beans.TripHistory;

public class TripHistoryAdapter extends ArrayAdapter<TripHistory> {
    public TripHistoryAdapter(Context context, List<TripHistory> history) {
        super(context, android.R.layout.simple_list_item_1, history);
    }
}
