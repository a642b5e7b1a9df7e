/*
 * Only holds the route overview activity it was made for, so callers can reach it.
 */
package at.valtetia.app.helper;

import at.valtetia.app.activities.RouteOverviewActivity;

public class RouteOverviewHelper {
    public final RouteOverviewActivity activity;

    public RouteOverviewHelper(RouteOverviewActivity activity) {
        this.activity = activity;
    }
}
