/*
 * Backs the station list on the main screen: the adapter starts with a copy of all stations,
 * search text narrows it, and a tap makes that station current and opens its monitor.
 */
package at.valtetia.app.viewmodel;

import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import at.valtetia.app.activities.MainActivity;
import at.valtetia.app.database.beans.Station;

public class StationsViewModel implements SearchView.OnQueryTextListener, AdapterView.OnItemClickListener {
    private final MainActivity activity;
    private final ArrayAdapter<Station> adapter;

    public StationsViewModel(MainActivity activity) {
        this.activity = activity;
        // The adapter gets its own list, so the clear and add calls in filter leave the
        // application's station list intact.
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<>(activity.application.getStations()));
    }

    public void setView(ListView listView) {
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    public void setSearchView(MenuItem item, SearchView searchView) {
        searchView.setOnQueryTextListener(this);
    }

    public void filter(String text) {
        adapter.clear();
        for (Station station : activity.application.getStations()) {
            // A case-insensitive substring match, so empty text matches every station.
            if (station.name.toLowerCase().contains(text.toLowerCase())) {
                adapter.add(station);
            }
        }
    }

    @Override
    public boolean onQueryTextChange(String text) {
        filter(text);
        return true;
    }

    /**
     * Returning false leaves submit to the search view's default handling; filtering has already
     * run on each text change.
     */
    @Override
    public boolean onQueryTextSubmit(String text) {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.appState.station = adapter.getItem(position);
        activity.startMonitorActivity();
    }
}
