/*
 * Shows the station list in a bare ListView whose adapter and click handling come from the
 * MainActivity's stations view model, which keeps the filter state.
 */
package at.valtetia.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import at.valtetia.app.activities.MainActivity;

public class StationsFragment extends AFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        ((MainActivity) getActivity()).stationsViewModel.setView(listView);
        return listView;
    }
}
