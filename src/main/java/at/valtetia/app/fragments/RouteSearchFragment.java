/*
 * Inflates the route-search form and hands it to the MainActivity's shared trip view model, which
 * binds the from and to fields and the search button.
 */
package at.valtetia.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import at.nextstop.muenchen.R;
import at.valtetia.app.activities.MainActivity;

public class RouteSearchFragment extends AFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_route_search, container, false);
        ((MainActivity) getActivity()).getTripViewModel().setView(view);
        return view;
    }
}
