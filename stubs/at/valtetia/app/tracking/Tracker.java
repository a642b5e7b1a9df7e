package at.valtetia.app.tracking;

import android.content.Context;
import android.util.Log;

import com.segment.analytics.Properties;

/**
 * Stand-in for the analytics service: writes each event and its properties to the log.
 */
public class Tracker {
    public void track(Context context, String event) {
        track(context, event, null);
    }

    public void track(Context context, String event, Properties properties) {
        Log.i("Tracker", "event " + event + " " + properties);
    }

    public void trackScreen(Context context, String screen) {
        trackScreen(context, screen, null);
    }

    public void trackScreen(Context context, String screen, Properties properties) {
        Log.i("Tracker", "screen " + screen + " " + properties);
    }

    public void trackScreenWithProperties(Context context, String screen, Properties properties) {
        trackScreen(context, screen, properties);
    }
}
