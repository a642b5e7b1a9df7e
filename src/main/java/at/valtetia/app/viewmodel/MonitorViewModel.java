/*
 * Drives the departure monitor for the station held in the activity's app state. The constructor
 * fills the header, binds a SimpleAdapter over the shared departures list and sets up the bottom
 * bar. load then asks the server for the current departures and refills that list in place.
 * Favourite state is read and toggled in the data source under a "station:" key, and the
 * activity's star icon follows it.
 */
package at.valtetia.app.viewmodel;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import at.nextstop.muenchen.R;
import at.valtetia.app.Application;
import at.valtetia.app.activities.MonitorActivity;
import at.valtetia.app.activities.MonitorModeActivity;
import at.valtetia.app.database.DataSource;
import at.valtetia.app.database.beans.Station;

public class MonitorViewModel {
    /**
     * Each row maps line, direction and time to text; the adapter reads this same list, so it is
     * changed in place and never replaced.
     */
    public final List<Map<String, String>> departures = new ArrayList<>();
    private final MonitorActivity activity;
    private final Station station;
    private final DataSource dataSource;
    private final SimpleAdapter adapter;
    private final View bottomActionBar;

    public MonitorViewModel(final MonitorActivity activity, View view) {
        this.activity = activity;
        station = activity.appState.station;
        dataSource = activity.actionBarHelper.dataSource;
        ((TextView) view.findViewById(R.id.station)).setText(station.name);
        adapter = new SimpleAdapter(activity, departures, activity.getListEntryLayoutId(), new String[] {"line", "direction", "time"}, new int[] {R.id.line, R.id.direction, R.id.time});
        ((ListView) view.findViewById(R.id.list)).setAdapter(adapter);
        bottomActionBar = view.findViewById(R.id.bottom_bar);
        // the bar opens monitor mode; in monitor mode it closes it
        bottomActionBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity instanceof MonitorModeActivity) {
                    activity.finish();
                } else {
                    activity.startActivity(new Intent(activity, MonitorModeActivity.class));
                }
            }
        });
    }

    public void load() {
        // For example, station id 7 at 14:05 gives "/departures?station=7&time=14:05"; Locale.US
        // keeps the digits in ASCII.
        String path = "/departures?station=" + station.id + "&time=" + new SimpleDateFormat("HH:mm", Locale.US).format(new Date());
        activity.application.request(activity, path, new Application.Answer() {
            @Override
            public void onAnswer(String answer) {
                // A null answer means the request failed: the old departures stay listed and only
                // an error is shown.
                if (answer == null) {
                    activity.actionBarHelper.showConnectionError();
                    return;
                }
                // Cleared before parsing, so a malformed answer leaves only the rows parsed before
                // the error.
                departures.clear();
                try {
                    JSONArray array = new JSONArray(answer);
                    for (int index = 0; index < array.length(); index++) {
                        JSONObject departure = array.getJSONObject(index);
                        Map<String, String> row = new HashMap<>();
                        row.put("line", departure.getString("line"));
                        row.put("direction", departure.getString("direction"));
                        // A minutes value of 5 becomes "5 min"; a missing field throws and ends
                        // the loop.
                        row.put("time", departure.getInt("minutes") + " min");
                        departures.add(row);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs even after a parse error, so the list shows the partial result.
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void updateFavouriteUI() {
        activity.setFavouriteIcon(dataSource.isFavourite("station:" + station.id) ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
    }

    public void switchFavourite() {
        // Flips the stored flag, then repaints the star so the icon matches the data source.
        dataSource.setFavourite("station:" + station.id, !dataSource.isFavourite("station:" + station.id));
        updateFavouriteUI();
    }

    public void showBottomActionBar() {
        bottomActionBar.setVisibility(View.VISIBLE);
    }

    public void hideBottomActionBar() {
        bottomActionBar.setVisibility(View.GONE);
    }
}
