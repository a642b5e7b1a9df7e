/*
 * Starts a route search from a chosen entry in the trip-history dialog.
 */
package at.valtetia.app.controller;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import at.valtetia.app.activities.RouteOverviewActivity;
import at.valtetia.app.database.beans.TripHistory;
import at.valtetia.app.viewmodel.TripViewModel;
import at.valtetia.common.dialog.ListDialogBuilder;

public class TripHistoryClickListener implements AdapterView.OnItemClickListener {
    private final ActionBarHelper helper;
    private final ListDialogBuilder dialog;
    private final TripViewModel tripViewModel;
    private final List<TripHistory> history;

    public TripHistoryClickListener(ActionBarHelper helper, ListDialogBuilder dialog, TripViewModel tripViewModel, List<TripHistory> history) {
        this.helper = helper;
        this.dialog = dialog;
        this.tripViewModel = tripViewModel;
        this.history = history;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        // The position indexes this history list, so it must be the same list, in the same order,
        // that the dialog shows.
        TripHistory trip = history.get(position);
        tripViewModel.setStations(trip.from, trip.to);
        // This static flag is set before the search starts, so the results screen can tell that
        // the search came from the history.
        RouteOverviewActivity.routeFindType = "history";
        tripViewModel.startSearch();
    }
}
