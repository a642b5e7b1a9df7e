/*
 * Hosts the departure monitor: it inflates whatever layout the hosting MonitorActivity names and
 * hands that view to a new MonitorViewModel, which fills the station header, list and bottom bar.
 */
package at.valtetia.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import at.valtetia.app.activities.MonitorActivity;
import at.valtetia.app.viewmodel.MonitorViewModel;

public class MonitorFragment extends AFragment {
    private MonitorViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MonitorActivity activity = (MonitorActivity) getActivity();
        View view = inflater.inflate(activity.getFragmentLayoutId(), container, false);
        viewModel = new MonitorViewModel(activity, view);
        return view;
    }

    /**
     * Null until onCreateView has run.
     */
    public MonitorViewModel getViewModel() {
        return viewModel;
    }
}
