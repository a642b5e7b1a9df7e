package at.valtetia.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import at.valtetia.app.database.beans.TripHistory;

public class TripHistoryAdapter extends ArrayAdapter<TripHistory> {
    public TripHistoryAdapter(Context context, List<TripHistory> history) {
        super(context, android.R.layout.simple_list_item_1, history);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getDialogString());
        return view;
    }
}
