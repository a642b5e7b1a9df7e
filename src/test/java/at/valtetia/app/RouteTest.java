/*
 * Tests the results of a route search from Marienplatz to Ostbahnhof: the overview of trips, a
 * single trip with its map, sharing it, and favourites on both screens. The search is started
 * through the main screen's trip view model rather than the form, then settled, and the overview
 * is built from the intent main started.
 */
package at.valtetia.app;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

import at.nextstop.muenchen.R;
import at.valtetia.app.activities.AActivity;
import at.valtetia.app.activities.MainActivity;
import at.valtetia.app.activities.RouteActivity;
import at.valtetia.app.activities.RouteOverviewActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class RouteTest extends AppTestBase {
    private RouteOverviewActivity overview;

    @Before
    public void searchRoute() throws Exception {
        MainActivity main = startMain();
        main.getTripViewModel().setStations("Marienplatz", "Ostbahnhof");
        main.getTripViewModel().startSearch();
        settle();
        overview = next(main, RouteOverviewActivity.class);
    }

    private static ListView list(AActivity activity) {
        return (ListView) activity.findViewById(R.id.list);
    }

    private static int favouriteIcon(AActivity activity) {
        return shadowOf(menu(activity).findItem(R.id.menu_fav).getIcon()).getCreatedFromResId();
    }

    @Test
    public void overviewListsTheTripsAndOpensOne() throws Exception {
        // The server returns 3 trips for this pair. The title counts them, and the subtitle gives
        // the first and last departure times.
        assertEquals(3, list(overview).getCount());
        assertEquals("3 trips", overview.getSupportActionBar().getTitle());
        assertTrue(overview.getSupportActionBar().getSubtitle().toString().matches("first: \\d\\d:\\d\\d, last: \\d\\d:\\d\\d"));
        click(list(overview), 0);
        RouteActivity route = next(overview, RouteActivity.class);
        assertEquals("S1", route.getSupportActionBar().getTitle());
        assertEquals("Marienplatz – Ostbahnhof", route.getSupportActionBar().getSubtitle());
        // Trip 0 runs on S1, and its route list has 2 rows, the same two stops the shared text in
        // the next test lists.
        assertEquals(2, list(route).getCount());
        // Wrapping the route's single "trip" extra in brackets turns it into a one-element "trips"
        // array. onNewIntent then reloads the overview with that single trip.
        Intent intent = new Intent(overview.getIntent()).putExtra("trips", "[" + route.getIntent().getStringExtra("trip") + "]");
        overview.onNewIntent(intent);
        assertEquals(1, list(overview).getCount());
    }

    @Test
    public void routeSwitchesToItsMapAndBackAndShares() throws Exception {
        click(list(overview), 0);
        RouteActivity route = next(overview, RouteActivity.class);
        // Tapping a stop shows the map. Back then returns to the stop list without finishing, and
        // switchToRouteIfMap is false once the list is already showing.
        click(list(route), 0);
        assertTrue(route.getMapViewController().mapView.isShown());
        route.onBackPressed();
        assertFalse(route.isFinishing());
        assertFalse(route.switchToRouteIfMap());
        route.showMap();
        // Home while the map is shown also returns to the list instead of finishing.
        route.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertFalse(route.isFinishing());
        route.onOptionsItemSelected(new RoboMenuItem(R.id.menu_share));
        Intent share = shadowOf(route).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).matches("S1\n\\d\\d:\\d\\d Marienplatz\n\\d\\d:\\d\\d Ostbahnhof"));
        // Only back from the list finishes the activity.
        route.onBackPressed();
        assertTrue(route.isFinishing());
    }

    @Test
    public void favouritesFollowTheirIconAndStay() throws Exception {
        // The overview's star starts off. Toggling it persists, because a new overview built from
        // the same intent shows it on, and toggling it again there turns it off.
        assertEquals(android.R.drawable.btn_star_big_off, favouriteIcon(overview));
        overview.onOptionsItemSelected(new RoboMenuItem(R.id.menu_fav));
        assertEquals(android.R.drawable.btn_star_big_on, favouriteIcon(overview));
        RouteOverviewActivity again = Robolectric.buildActivity(RouteOverviewActivity.class, overview.getIntent()).setup().get();
        assertEquals(android.R.drawable.btn_star_big_on, favouriteIcon(again));
        again.onOptionsItemSelected(new RoboMenuItem(R.id.menu_fav));
        assertEquals(android.R.drawable.btn_star_big_off, favouriteIcon(again));
        click(list(overview), 1);
        RouteActivity route = next(overview, RouteActivity.class);
        // A single trip keeps its own favourite, which a RouteActivity reopened from the same
        // intent shows.
        route.onOptionsItemSelected(new RoboMenuItem(R.id.menu_fav));
        RouteActivity reopened = Robolectric.buildActivity(RouteActivity.class, route.getIntent()).setup().get();
        assertEquals(android.R.drawable.btn_star_big_on, favouriteIcon(reopened));
    }
}
