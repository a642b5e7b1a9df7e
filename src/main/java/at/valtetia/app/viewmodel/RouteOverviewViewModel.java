/*
 * Lists the trips of a route search, read as a JSON array from the activity's intent, and opens a
 * trip's detail screen on tap. Each row's text and its Trip sit at the same index, so a tap maps
 * straight to its trip. The from and to pair forms the favourite key, and the menu star is
 * refreshed when the menu item is set, the content loads or the screen resumes. RouteViewModel
 * reuses the list, adapter and favourite handling with its own content.
 */
package at.valtetia.app.viewmodel;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import at.nextstop.muenchen.R;
import at.valtetia.app.activities.AActivity;
import at.valtetia.app.activities.RouteActivity;
import at.valtetia.app.activities.RouteOverviewActivity;
import at.valtetia.app.database.beans.Trip;

public class RouteOverviewViewModel implements AdapterView.OnItemClickListener {
    protected final AActivity activity;
    protected ListView listView;
    protected ArrayAdapter<String> adapter;
    /**
     * The key under which this screen is stored as a favourite; each subclass sets its own prefix.
     */
    protected String favouriteName;
    private final List<Trip> trips = new ArrayList<>();
    private MenuItem favouriteItem;

    public RouteOverviewViewModel(AActivity activity) {
        this.activity = activity;
    }

    public void setView(View view, Bundle savedInstanceState) {
        listView = view.findViewById(R.id.list);
        listView.setOnItemClickListener(this);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        // initContent depends on the adapter created just above, so setView must come first.
        initContent();
    }

    public void initContent() {
        Intent intent = activity.getIntent();
        // For example, from "A" and to "B" give "search:A – B"; a missing extra appears as the
        // text null.
        favouriteName = "search:" + intent.getStringExtra("from") + " – " + intent.getStringExtra("to");
        trips.clear();
        adapter.clear();
        try {
            // A parse error stops at the failing entry, and the trips read before it stay listed.
            JSONArray array = new JSONArray(intent.getStringExtra("trips"));
            for (int index = 0; index < array.length(); index++) {
                Trip trip = new Trip(array.getJSONObject(index).toString());
                trips.add(trip);
                adapter.add(trip.getDeparture() + " – " + trip.getArrival() + "  " + trip.line);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Titles take the count and the first and last departures, such as 3 trips from 08:00 to
        // 09:00; this is skipped when nothing was parsed and requires a RouteOverviewActivity.
        if (!trips.isEmpty()) {
            ((RouteOverviewActivity) activity).setTripTitles(trips.size(), trips.get(0).getDeparture(), trips.get(trips.size() - 1).getDeparture());
        }
        updateFavouriteIcon();
    }

    public int getCount() {
        return trips.size();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, RouteActivity.class);
        intent.putExtra("trip", trips.get(position).json);
        activity.startActivity(intent);
    }

    public void setMenuFavourite(MenuItem item) {
        favouriteItem = item;
        updateFavouriteIcon();
    }

    public boolean isFavourite() {
        return activity.actionBarHelper.dataSource.isFavourite(favouriteName);
    }

    public void onMenuFavouriteClicked() {
        activity.actionBarHelper.dataSource.setFavourite(favouriteName, !isFavourite());
        updateFavouriteIcon();
    }

    protected void updateFavouriteIcon() {
        if (favouriteItem != null) {
            favouriteItem.setIcon(isFavourite() ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        }
    }

    public void onPause() {
    }

    public void onResume() {
        updateFavouriteIcon();
    }
}
