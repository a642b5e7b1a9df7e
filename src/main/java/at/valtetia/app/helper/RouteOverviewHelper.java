package at.valtetia.app.helper;

import at.valtetia.app.activities.RouteOverviewActivity;

/** The route results' helper; the screen holds it for its view model. */
public class RouteOverviewHelper {
    public final RouteOverviewActivity activity;

    public RouteOverviewHelper(RouteOverviewActivity activity) {
        this.activity = activity;
    }
}
