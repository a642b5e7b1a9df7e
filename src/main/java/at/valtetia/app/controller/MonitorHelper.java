/*
 * Reloads the monitor's departures once a minute through the activity's Handler, and builds a
 * plain-text share intent from them.
 */
package at.valtetia.app.controller;

import android.content.Intent;

import java.util.Map;

import at.valtetia.app.activities.MonitorActivity;

public class MonitorHelper implements Runnable {
    static final long RELOAD_INTERVAL = 60000;
    private final MonitorActivity activity;

    public MonitorHelper(MonitorActivity activity) {
        this.activity = activity;
    }

    public void resume() {
        // This runs the first load at once; every run then schedules the next.
        activity.getHandler().post(this);
    }

    public void pause() {
        // This removes every pending post of this runnable and so ends the chain. Calling resume
        // twice without pause would run two chains.
        activity.getHandler().removeCallbacks(this);
    }

    @Override
    public void run() {
        activity.getMonitorViewModel().load();
        activity.getHandler().postDelayed(this, RELOAD_INTERVAL);
    }

    public Intent getShareIntent() {
        // The text starts with the station's name, so appState.station must be set. Each departure
        // adds a line such as "line direction time", and a missing key prints as "null".
        StringBuilder text = new StringBuilder(activity.appState.station.name);
        for (Map<String, String> departure : activity.getMonitorViewModel().departures) {
            text.append('\n').append(departure.get("line")).append(' ').append(departure.get("direction")).append(' ').append(departure.get("time"));
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        return intent;
    }
}
