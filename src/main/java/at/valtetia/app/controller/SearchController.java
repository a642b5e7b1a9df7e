/*
 * Both attach calls must come before search: one gives the progress bar and error dialog, the
 * other the activity that sends the request and opens the results.
 */
package at.valtetia.app.controller;

import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import at.valtetia.app.Application;
import at.valtetia.app.activities.MainActivity;
import at.valtetia.app.activities.RouteOverviewActivity;
import at.valtetia.app.database.beans.Station;
import at.valtetia.app.viewmodel.TripViewModel;

/**
 * Runs route searches off the UI thread, with the bar's progress shown, and opens the results.
 */
public class SearchController {
    public TripViewModel tripViewModel;
    private ActionBarHelper helper;
    private MainActivity activity;

    public void attach(ActionBarHelper helper) {
        this.helper = helper;
    }

    public void attach(MainActivity activity) {
        this.activity = activity;
        tripViewModel = new TripViewModel(activity);
    }

    public void resume() {
    }

    public void pause() {
    }

    public void search(final Station from, final Station to) {
        helper.showProgress();
        // Station ids are ints, so they need no encoding. The time is the device's current local
        // time, for example "/trips?from=12&to=34&time=08:05".
        final String path = "/trips?from=" + from.id + "&to=" + to.id + "&time=" + new SimpleDateFormat("HH:mm", Locale.US).format(new Date());
        activity.application.request(activity, path, new Application.Answer() {
            @Override
            public void onAnswer(String trips) {
                helper.hideProgress();
                // A null answer means the request failed with an IOException.
                if (trips == null) {
                    helper.showConnectionError();
                    return;
                }
                Intent intent = new Intent(activity, RouteOverviewActivity.class);
                intent.putExtra("trips", trips);
                intent.putExtra("from", from.name);
                intent.putExtra("to", to.name);
                activity.startActivity(intent);
            }
        });
    }
}
