/*
 * Base for the Robolectric app tests. Before each test it creates a fresh TransitServer and writes
 * its url into the default preferences under "server"; after each test it stops that server. The
 * helpers drive the UI the way a user would. settle lets background replies arrive and then runs
 * what they posted. chooseProvider, next and startMain chain into the usual route from the
 * provider list to the main screen. The menu, drawer and dialog getters reach into views that the
 * tests then assert on.
 */
package at.valtetia.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import at.nextstop.muenchen.R;
import at.valtetia.app.activities.AActivity;
import at.valtetia.app.activities.MainActivity;
import at.valtetia.app.activities.ProviderActivity;
import transit.TransitServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Starts the transit server stand-in and points the server setting at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected TransitServer server;
    protected Application application;

    @Before
    public void startServer() throws Exception {
        server = new TransitServer();
        application = (Application) RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the server url is stored before any activity built later
        // in the test reads it.
        PreferenceManager.getDefaultSharedPreferences(application).edit().putString("server", server.url).commit();
    }

    @After
    public void stopServer() {
        // JUnit runs this even after a failed test, so no server outlives its test.
        server.stop();
    }

    protected static void idleFor(long millis) {
        // Moves the paused main looper's clock forward by millis and runs every task that falls
        // due, delayed ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets worker threads answer and runs what they posted, animations included. */
    protected static void settle() throws InterruptedException {
        // There are 25 rounds of a 20 ms real sleep followed by 100 ms of looper time: about 0.5 s
        // of wall time and 2.5 s of simulated time. The sleep gives worker threads a chance to
        // post, and the idle runs what they posted. A reply slower than that is not seen.
        for (int round = 0; round < 25; round++) {
            Thread.sleep(20);
            idleFor(100);
        }
    }

    protected static void click(ListView list, int row) throws InterruptedException {
        // Fires the list's item-click listener for that row, then settles so any work the click
        // started finishes.
        shadowOf(list).performItemClick(row);
        settle();
    }

    protected ProviderActivity chooseProvider(Intent intent, int row) throws InterruptedException {
        // intent may be null, as startMain passes. setup runs create, start and resume before the
        // row is clicked.
        ProviderActivity activity = Robolectric.buildActivity(ProviderActivity.class, intent).setup().get();
        click((ListView) activity.findViewById(R.id.list), row);
        return activity;
    }

    protected static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        // This consumes the recorded intent. If nothing was started, intent is null and the next
        // line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The activity is rebuilt from the recorded intent, so its extras reach it as they would
        // on a device.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    protected MainActivity startMain() throws InterruptedException {
        // Row 0 of the provider list is the provider whose selection leads on to MainActivity.
        return next(chooseProvider(null, 0), MainActivity.class);
    }

    protected static Menu menu(AActivity activity) {
        return ((Toolbar) activity.findViewById(R.id.action_bar)).getMenu();
    }

    protected static ListView drawer(MainActivity main) {
        return (ListView) main.drawerController.menuDrawer.getMenuView();
    }

    protected static String started(Activity activity) {
        // Like next, this consumes the intent, so two calls in a row report two different starts.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    protected static ListView dialogList() {
        // This expects the list to be the first child of the latest dialog's custom-view frame,
        // where a view given to setView is placed.
        return (ListView) ((ViewGroup) dialog().findViewById(android.R.id.custom)).getChildAt(0);
    }

    protected static AlertDialog dialog() {
        // Returns null when no dialog has been shown since the last reset, and the tests rely on
        // that in assertNull.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    protected String text(int resId) {
        return application.getString(resId);
    }
}
