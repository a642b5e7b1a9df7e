/*
 * Parses one trip from JSON with a "line" and an array of "stops", each with a "name" and a
 * "time". It keeps the raw text in json.
 */
package at.valtetia.app.database.beans;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Trip {
    public final String json;
    public final String line;
    public final List<String> stops = new ArrayList<>();
    public final List<String> times = new ArrayList<>();

    public Trip(String json) throws JSONException {
        this.json = json;
        JSONObject trip = new JSONObject(json);
        line = trip.getString("line");
        JSONArray array = trip.getJSONArray("stops");
        for (int index = 0; index < array.length(); index++) {
            // The stop and time lists stay parallel: index i of each belongs to the same stop.
            stops.add(array.getJSONObject(index).getString("name"));
            times.add(array.getJSONObject(index).getString("time"));
        }
    }

    public String getDeparture() {
        // A trip with no stops throws IndexOutOfBoundsException here and in getArrival.
        return times.get(0);
    }

    public String getArrival() {
        return times.get(times.size() - 1);
    }
}
