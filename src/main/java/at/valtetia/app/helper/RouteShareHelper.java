/*
 * Builds a plain-text share intent for a trip: the line name first, then one line per stop giving
 * its time and name.
 */
package at.valtetia.app.helper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import at.valtetia.app.database.beans.Trip;

public class RouteShareHelper {
    private final Activity activity;

    public RouteShareHelper(Activity activity) {
        this.activity = activity;
    }

    public Intent createShareIntent(Trip trip, View view) {
        StringBuilder text = new StringBuilder(trip.line);
        // Reads times at the same index as stops, so times needs an entry for every stop;
        // otherwise get throws.
        for (int index = 0; index < trip.stops.size(); index++) {
            text.append('\n').append(trip.times.get(index)).append(' ').append(trip.stops.get(index));
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        return intent;
    }
}
