package at.valtetia.app.viewmodel;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import at.nextstop.muenchen.R;
import at.valtetia.app.activities.AActivity;
import at.valtetia.app.activities.RouteActivity;
import at.valtetia.app.activities.RouteOverviewActivity;
import at.valtetia.app.database.beans.Trip;

/** The trips of a route search and the search's favourite state; a tap opens a trip. */
public class RouteOverviewViewModel implements AdapterView.OnItemClickListener {
    protected final AActivity activity;
    protected ListView listView;
    protected String favouriteName;
    private final List<Trip> trips = new ArrayList<>();
    private MenuItem favouriteItem;

    public RouteOverviewViewModel(AActivity activity) {
        this.activity = activity;
    }

    public void setView(View view, Bundle savedInstanceState) {
        listView = (ListView) view.findViewById(R.id.list);
        listView.setOnItemClickListener(this);
        initContent();
    }

    public void initContent() {
        Intent intent = activity.getIntent();
        favouriteName = "search:" + intent.getStringExtra("from") + " – " + intent.getStringExtra("to");
        trips.clear();
        List<Map<String, String>> rows = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(intent.getStringExtra("trips"));
            for (int index = 0; index < array.length(); index++) {
                Trip trip = new Trip(array.getJSONObject(index).toString());
                trips.add(trip);
                rows.add(row(trip.getDeparture() + " – " + trip.getArrival(), trip.line));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setRows(rows);
        if (!trips.isEmpty()) {
            ((RouteOverviewActivity) activity).setTripTitles(trips.size(), trips.get(0).getDeparture(), trips.get(trips.size() - 1).getDeparture());
        }
        updateFavouriteIcon();
    }

    protected static Map<String, String> row(String text1, String text2) {
        Map<String, String> row = new HashMap<>();
        row.put("text1", text1);
        row.put("text2", text2);
        return row;
    }

    protected void setRows(List<Map<String, String>> rows) {
        listView.setAdapter(new SimpleAdapter(activity, rows, android.R.layout.simple_list_item_2, new String[] {"text1", "text2"}, new int[] {android.R.id.text1, android.R.id.text2}));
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

    /** The favourite may have changed on another screen. */
    public void onResume() {
        updateFavouriteIcon();
    }
}
