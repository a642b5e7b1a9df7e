/*
 * Supplies the station map as a fragment: its view is not inflated but taken from a MapController
 * built over all stations, and the controller stays reachable for the host.
 */
package at.valtetia.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import at.valtetia.app.activities.MainActivity;
import at.valtetia.app.controller.MapController;

public class MapFragment extends AFragment {
    private MapController mapController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be a MainActivity, or this cast fails.
        mapController = new MapController(getActivity(), ((MainActivity) getActivity()).application.getStations());
        return mapController.mapView;
    }

    public MapController getMapController() {
        return mapController;
    }
}
