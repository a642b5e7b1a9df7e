/*
 * Backs the route search form: it binds the from and to fields and the search button, checks both
 * names against the app's stations, records the pair in trip history and hands the search on.
 * setView must run before any other method, because the fields are null until then.
 */
package at.valtetia.app.viewmodel;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import at.nextstop.muenchen.R;
import at.valtetia.app.activities.MainActivity;
import at.valtetia.app.database.beans.Station;
import at.valtetia.app.database.beans.TripHistory;

public class TripViewModel {
    private final MainActivity activity;
    private EditText from;
    private EditText to;

    public TripViewModel(MainActivity activity) {
        this.activity = activity;
    }

    public void setView(View view) {
        from = view.findViewById(R.id.from);
        to = view.findViewById(R.id.to);
        view.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSearch();
            }
        });
    }

    public void setStations(String origin, String destination) {
        from.setText(origin);
        to.setText(destination);
    }

    public void startSearch() {
        Station origin = activity.application.getStation(from.getText().toString());
        Station destination = activity.application.getStation(to.getText().toString());
        // An unknown name in either field stops the search here with a toast, before anything is
        // saved or searched.
        if (origin == null || destination == null) {
            Toast.makeText(activity, R.string.toast_station_unknown, Toast.LENGTH_SHORT).show();
            return;
        }
        // History stores the names of the stations found, not the raw field text.
        activity.actionBarHelper.dataSource.addTripHistory(new TripHistory(origin.name, destination.name));
        activity.getSearchController().search(origin, destination);
    }

    public void onPageSelected() {
        from.requestFocus();
    }
}
