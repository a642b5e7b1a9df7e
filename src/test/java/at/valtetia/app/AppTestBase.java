package at.valtetia.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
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
import at.valtetia.app.activities.MainActivity;
import at.valtetia.app.activities.ProviderActivity;
import transit.TransitServer;

import static org.junit.Assert.assertEquals;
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
        PreferenceManager.getDefaultSharedPreferences(application).edit().putString("server", server.url).commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Lets worker threads answer and runs what they posted, animations included. */
    protected static void settle() throws InterruptedException {
        for (int round = 0; round < 15; round++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    protected static void click(ListView list, int row) throws InterruptedException {
        shadowOf(list).performItemClick(row);
        settle();
    }

    protected ProviderActivity chooseProvider(Intent intent, int row) throws InterruptedException {
        ProviderActivity activity = Robolectric.buildActivity(ProviderActivity.class, intent).setup().get();
        click((ListView) activity.findViewById(R.id.list), row);
        return activity;
    }

    /** Opens the activity that the given one started, and checks its class. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    protected MainActivity startMain() throws InterruptedException {
        return next(chooseProvider(null, 0), MainActivity.class);
    }

    protected static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    protected String text(int resId) {
        return application.getString(resId);
    }
}
