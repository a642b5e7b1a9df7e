/*
 * Tests the departure monitor for Marienplatz, which is reached from the main screen's station
 * page. It checks the departure rows, reloading on a timer only while the screen is resumed,
 * sharing, a favourite that outlasts the activity, and the monitor mode that hides its bars on a
 * timer.
 */
package at.valtetia.app;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import at.nextstop.muenchen.R;
import at.valtetia.app.activities.MainActivity;
import at.valtetia.app.activities.MonitorActivity;
import at.valtetia.app.activities.MonitorModeActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MonitorTest extends AppTestBase {
    private MonitorActivity monitor;

    @Before
    public void openMonitor() throws Exception {
        MainActivity main = startMain();
        main.fragmentController.mainFragment.viewPager.setCurrentItem(1);
        // In the unfiltered station list, row 1 is Marienplatz, as the station label checked below
        // confirms.
        click((ListView) main.fragmentController.mainFragment.viewPager.getChildAt(1), 1);
        monitor = next(main, MonitorActivity.class);
    }

    @Test
    public void listsTheNextDeparturesAndReloadsWhileResumed() throws Exception {
        assertEquals("Marienplatz", ((TextView) monitor.findViewById(R.id.station)).getText());
        ListView list = (ListView) monitor.findViewById(R.id.list);
        assertTrue(list.getCount() >= 10);
        // The row view is built straight from the adapter, since the list has no layout pass in
        // this test.
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(((TextView) row.findViewById(R.id.line)).getText().toString().matches("U3|S1"));
        assertTrue(((TextView) row.findViewById(R.id.time)).getText().toString().matches("\\d+ min"));
        // With the server stopped, 60 s of looper time sets off at least one reload. It fails and
        // raises the connection-error dialog, so the reload period is at most 60 s.
        server.stop();
        idleFor(60000);
        settle();
        assertEquals(text(R.string.dialog_error_dm_failed_title), shadowOf(dialog()).getTitle());
        assertEquals(text(R.string.dialog_error_connection_msg), shadowOf(dialog()).getMessage());
        // After onPause, the same 60 s shows no dialog, so pausing stops the timed reloads.
        monitor.onPause();
        ShadowAlertDialog.reset();
        idleFor(60000);
        settle();
        assertNull(dialog());
    }

    @Test
    public void sharesTheDeparturesAndKeepsTheFavourite() throws Exception {
        monitor.onOptionsItemSelected(new RoboMenuItem(R.id.menu_share));
        // The started intent carries the actual ACTION_SEND intent as its EXTRA_INTENT.
        Intent share = shadowOf(monitor).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the station name followed by one line per departure: line,
        // destination, then minutes.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).matches("Marienplatz(\n(U3|S1) .+ \\d+ min)+"));
        monitor.onOptionsItemSelected(new RoboMenuItem(R.id.menu_fav));
        // A new MonitorActivity shows the star switched on, so the favourite is stored beyond the
        // instance that set it.
        MonitorActivity again = Robolectric.setupActivity(MonitorActivity.class);
        settle();
        assertEquals(android.R.drawable.btn_star_big_on, shadowOf(menu(again).findItem(R.id.menu_fav).getIcon()).getCreatedFromResId());
    }

    @Test
    public void monitorModeHidesItsBarsAfterFiveSeconds() throws Exception {
        monitor.findViewById(R.id.bottom_bar).performClick();
        MonitorModeActivity mode = next(monitor, MonitorModeActivity.class);
        // Monitor mode keeps the screen on while it is open.
        assertTrue((mode.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // After 5 s without interaction the window goes fullscreen, the action bar hides and the
        // bottom bar is GONE.
        idleFor(5000);
        View decor = mode.getWindow().getDecorView();
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
        assertFalse(mode.getSupportActionBar().isShowing());
        assertEquals(View.GONE, mode.findViewById(R.id.bottom_bar).getVisibility());
        // Reporting visibility 0 acts as if the system bars had come back. Within 1 s the bars
        // show again, and 4 s later they hide, so the 5 s countdown restarts from that event.
        decor.dispatchWindowSystemUiVisiblityChanged(0);
        decor.dispatchSystemUiVisibilityChanged(0);
        idleFor(1000);
        assertTrue(mode.getSupportActionBar().isShowing());
        assertEquals(View.VISIBLE, mode.findViewById(R.id.bottom_bar).getVisibility());
        idleFor(4000);
        assertFalse(mode.getSupportActionBar().isShowing());
        assertEquals(View.GONE, mode.findViewById(R.id.bottom_bar).getVisibility());
    }
}
