/*
 * Shows one trip's stops and times, reusing the overview's list, adapter and favourite handling,
 * and can swap the list for a map of the stops. The trip comes from the intent's trip JSON. The
 * map is built only on first request, added beneath the list, and dropped when the content
 * reloads. The favourite key combines the line, the first stop and the departure.
 */
package at.valtetia.app.viewmodel;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import at.valtetia.app.activities.RouteActivity;
import at.valtetia.app.controller.MapController;
import at.valtetia.app.database.beans.Station;
import at.valtetia.app.database.beans.Trip;

public class RouteViewModel extends RouteOverviewViewModel {
    private Trip trip;
    private MapController mapController;
    private ViewGroup view;

    public RouteViewModel(RouteActivity activity) {
        super(activity);
    }

    @Override
    public void setView(View view, Bundle savedInstanceState) {
        // Stored before super.setView, which runs initContent; this group later becomes the parent
        // of the map view.
        this.view = (ViewGroup) view;
        super.setView(view, savedInstanceState);
    }

    /** A tap on a stop shows the trip's map. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.showMap();
    }

    @Override
    public void initContent() {
        try {
            trip = new Trip(activity.getIntent().getStringExtra("trip"));
        } catch (JSONException e) {
            // Unreadable trip JSON is fatal here, whereas the overview only logs it.
            throw new IllegalArgumentException(e);
        }
        // For example, line U3, first stop A and departure 08:00 give "trip:U3 A 08:00"; a trip
        // with no stops throws here.
        favouriteName = "trip:" + trip.line + " " + trip.stops.get(0) + " " + trip.getDeparture();
        adapter.clear();
        for (int index = 0; index < trip.stops.size(); index++) {
            adapter.add(trip.times.get(index) + "  " + trip.stops.get(index));
        }
        ((RouteActivity) activity).setActionBarTitles(trip.line, trip.stops.get(0) + " – " + trip.stops.get(trip.stops.size() - 1));
        // Reloading discards the previous trip's map, so the next switchToMap builds one for the
        // new stops.
        if (mapController != null) {
            view.removeView(mapController.mapView);
            mapController = null;
        }
        switchToRoute();
        updateFavouriteIcon();
    }

    public boolean isRouteShown() {
        return listView.getVisibility() == View.VISIBLE;
    }

    public void switchToRoute() {
        listView.setVisibility(View.VISIBLE);
    }

    /** The map lies under the route list, which hides to show it. */
    public void switchToMap() {
        if (mapController == null) {
            List<Station> stops = new ArrayList<>();
            for (String name : trip.stops) {
                stops.add(activity.application.getStation(name));
            }
            mapController = new MapController(activity, stops);
            view.addView(mapController.mapView, 0);
        }
        listView.setVisibility(View.GONE);
    }

    public Trip getTrip() {
        return trip;
    }

    public View getTripView() {
        return listView;
    }

    public MapController getMapViewController() {
        return mapController;
    }
}
