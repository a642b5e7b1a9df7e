/*
 * Covers the main screen: its three pager pages, the drawer, the toolbar menu, station filtering,
 * route search against the server, picking a trip on the map, and the trip history. Every test
 * begins on a MainActivity reached by choosing provider row 0, with pager holding the main
 * fragment's ViewPager. Page 0 is the from/to search form, page 1 the station list and page 2 the
 * map. Results that come from the server only show up after settle().
 */
package at.valtetia.app;

import android.app.SearchManager;
import android.content.Intent;
import android.graphics.PointF;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import at.nextstop.muenchen.R;
import at.valtetia.app.activities.MainActivity;
import at.valtetia.app.activities.MonitorActivity;
import at.valtetia.app.activities.RouteOverviewActivity;
import at.valtetia.app.activities.SettingsActivity;
import at.valtetia.app.controller.MapController;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTestBase {
    private MainActivity main;
    private ViewPager pager;

    @Before
    public void openMain() throws Exception {
        main = startMain();
        pager = main.fragmentController.mainFragment.viewPager;
    }

    private void tap(MapController.MapView map, int station) {
        // getPoint turns the station's place into view coordinates. Only an ACTION_UP is sent,
        // with no DOWN before it, so the map must react to the release alone.
        PointF point = map.getPoint(application.getStations().get(station));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, point.x, point.y, 0));
    }

    private void search(String from, String to) throws Exception {
        // Child 0 of the pager is page 0, the search form. The search starts on click, but its
        // result arrives only after a later settle.
        View page = pager.getChildAt(0);
        ((EditText) page.findViewById(R.id.from)).setText(from);
        ((EditText) page.findViewById(R.id.to)).setText(to);
        page.findViewById(R.id.search).performClick();
    }

    @Test
    public void pageChangesDriveDrawerMenuAndMapAndBackStepsBack() throws Exception {
        assertEquals(0, pager.getCurrentItem());
        assertTrue(menu(main).findItem(R.id.menu_history).isVisible());
        // Drawer positions run one ahead of page indices: page 2 gives position 3, and in the next
        // test drawer row 2 opens page 1.
        pager.setCurrentItem(2);
        assertEquals(3, main.drawerController.currentPosition);
        assertTrue(menu(main).findItem(R.id.menu_location).isVisible());
        assertFalse(menu(main).findItem(R.id.menu_history).isVisible());
        assertEquals(View.VISIBLE, main.getMapController().mapView.getVisibility());
        // Back steps the pager down one page at a time. Leaving the map makes it INVISIBLE rather
        // than GONE.
        main.onBackPressed();
        settle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.INVISIBLE, main.getMapController().mapView.getVisibility());
        main.onBackPressed();
        settle();
        assertEquals(0, pager.getCurrentItem());
        // On page 0, back opens the drawer. The state 8 checked below is the value the first home
        // press reports in the next test. One more back then finishes the activity.
        main.onBackPressed();
        settle();
        assertEquals(8, main.drawerController.menuDrawer.getDrawerState());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeTogglesDrawerWhoseRowsOpenPagesAndScreens() throws Exception {
        // Home toggles the drawer: the first press gives state 8 and the second gives 0.
        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        settle();
        assertEquals(8, main.drawerController.menuDrawer.getDrawerState());
        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        settle();
        assertEquals(0, main.drawerController.menuDrawer.getDrawerState());
        click(drawer(main), 2);
        assertEquals(1, pager.getCurrentItem());
        // Row 8 starts SettingsActivity without changing currentPosition, which is still 2 from
        // the row 2 click.
        click(drawer(main), 8);
        assertEquals(SettingsActivity.class.getName(), started(main));
        assertEquals(2, main.drawerController.currentPosition);
        // Row 9 opens a dialog titled with the app name whose message is the version.
        click(drawer(main), 9);
        assertEquals(text(R.string.app_name), shadowOf(dialog()).getTitle());
        assertEquals("Version 1.0", shadowOf(dialog()).getMessage());
    }

    @Test
    public void stationListFiltersAsTheUserTypesAndOpensTheMonitor() throws Exception {
        pager.setCurrentItem(1);
        // The SearchView is the action view of menu_search. setQuery with submit false filters on
        // the text alone.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu(main).findItem(R.id.menu_search));
        searchView.setQuery("platz", false);
        // Page 1 is itself the ListView, so the filtered rows can be counted straight from it.
        ListView list = (ListView) pager.getChildAt(1);
        assertEquals(3, list.getCount());
        // Of the 3 matches for "platz", row 2 is Stiglmaierplatz. The click stores it in appState
        // before the monitor starts.
        click(list, 2);
        assertEquals("Stiglmaierplatz", application.appState.station.name);
        assertEquals(MonitorActivity.class.getName(), started(main));
        // A search intent delivered through onNewIntent filters the same list again, this time to
        // 2 rows.
        main.onNewIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "bahnhof"));
        assertEquals(2, list.getCount());
    }

    @Test
    public void routeSearchAsksTheServerAndOpensTheResults() throws Exception {
        search("Odeonsplatz", "sendlinger tor");
        // The action bar's custom view is visible while the request is in flight and gone once the
        // reply has been handled.
        assertEquals(View.VISIBLE, main.getSupportActionBar().getCustomView().getVisibility());
        settle();
        assertEquals(View.GONE, main.getSupportActionBar().getCustomView().getVisibility());
        Intent results = shadowOf(main).getNextStartedActivity();
        assertEquals(RouteOverviewActivity.class.getName(), results.getComponent().getClassName());
        assertTrue(results.getStringExtra("trips").contains("\"line\":\"U3\""));
        // The lowercase input is saved in the history in the station list's spelling, and the
        // newest entry comes first.
        assertEquals("Odeonsplatz – Sendlinger Tor", main.actionBarHelper.dataSource.tripHistories.get(0).getDialogString());
    }

    @Test
    public void unknownStationOrUnreachableServerIsAnswered() throws Exception {
        search("Nowhere", "Marienplatz");
        settle();
        assertEquals(text(R.string.toast_station_unknown), ShadowToast.getTextOfLatestToast());
        // With the server stopped, the search starts no activity and shows the connection-error
        // dialog instead.
        server.stop();
        search("Marienplatz", "Ostbahnhof");
        settle();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(text(R.string.dialog_error_connection_msg), shadowOf(dialog()).getMessage());
    }

    @Test
    public void mapShowsBalloonsAndPicksATripInItsActionMode() throws Exception {
        pager.setCurrentItem(2);
        settle();
        MapController.MapView map = main.getMapController().mapView;
        tap(map, 0);
        assertTrue(map.isBalloonShown());
        // onNavigateBack closes an open balloon while returning false.
        assertFalse(main.onNavigateBack());
        assertFalse(map.isBalloonShown());
        // menu_location starts a two-tap pick: stations 4 and 5 become the trip's ends. actionMode
        // is private, so it is read by reflection and its OK item runs the search.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_location));
        tap(map, 4);
        tap(map, 5);
        Field field = MainActivity.class.getDeclaredField("actionMode");
        field.setAccessible(true);
        ((ActionMode) field.get(main)).getMenu().performIdentifierAction(R.id.menu_ok, 0);
        settle();
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("trips").contains("Sendlinger Tor"));
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_location));
        tap(map, 0);
        tap(map, 1);
        // Switching pages in the middle of a pick ends the action mode, so the field becomes null
        // and no search starts.
        pager.setCurrentItem(1);
        settle();
        assertNull(field.get(main));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void historyRunsARecentSearchAgain() throws Exception {
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_history));
        // An empty history gives a toast instead of a dialog.
        assertEquals(text(R.string.toast_triphistory_not_available), ShadowToast.getTextOfLatestToast());
        search("Marienplatz", "Ostbahnhof");
        search("Hauptbahnhof", "Marienplatz");
        settle();
        // Both searches started a results screen. Consuming both intents here means the later
        // check sees only the rerun from the history.
        shadowOf(main).getNextStartedActivity();
        shadowOf(main).getNextStartedActivity();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_history));
        ListView list = dialogList();
        // The newest search is row 0, so row 1 is Marienplatz – Ostbahnhof. Its rerun marks
        // routeFindType as "history" and carries from = Marienplatz.
        assertEquals("Hauptbahnhof – Marienplatz", list.getItemAtPosition(0).toString());
        click(list, 1);
        assertEquals("history", RouteOverviewActivity.routeFindType);
        assertEquals("Marienplatz", shadowOf(main).getNextStartedActivity().getStringExtra("from"));
    }
}
