/*
 * Shows traffic messages in a bare ListView: a new TrafficInfoViewModel binds to it and starts
 * loading, and the fragment's title comes from a string resource.
 */
package at.valtetia.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import at.nextstop.muenchen.R;
import at.valtetia.app.activities.AActivity;
import at.valtetia.app.viewmodel.TrafficInfoViewModel;

public class TrafficInfoFragment extends AFragment {
    /**
     * Null until onCreateView runs; each newly created view replaces it.
     */
    public TrafficInfoViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        viewModel = new TrafficInfoViewModel((AActivity) getActivity(), listView);
        return listView;
    }

    @Override
    public String getTitle() {
        return getActivity().getString(R.string.traffic_info);
    }
}
