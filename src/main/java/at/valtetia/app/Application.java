/*
 * Sets up the shared preferences and billing when the process starts, then serves as the hub the
 * screens reach through getApplication(). It opens the read-only station database of the selected
 * provider and loads its stations; initDatabase must run before initStations, and initStations
 * before getStation. It sends text requests to the transit server, either blocking or on a worker
 * thread that hands the answer back on the UI thread. It also picks the first screen from the
 * provider choice and answers whether premium was bought. The shared AppState lives here for as
 * long as the process does.
 */
package at.valtetia.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import at.nextstop.muenchen.R;
import at.valtetia.app.activities.MainActivity;
import at.valtetia.app.activities.ProviderActivity;
import at.valtetia.app.billing.BillingHelper;
import at.valtetia.app.data.preferences.ProviderSelection;
import at.valtetia.app.database.beans.Station;
import at.valtetia.app.tracking.Tracker;
import at.valtetia.common.dialog.DialogBuilder;

public class Application extends android.app.Application {
    public static final String SKU_PREMIUM = "premium";
    public static boolean debugMode = false;

    public interface UpdateListener {
        void onPremiumFeatureUpdate();

        void onAdUpdate();
    }

    /** Gets the server's answer, or null, on the UI thread. */
    public interface Answer {
        void onAnswer(String answer);
    }

    public final AppState appState = new AppState();
    public BillingHelper billingHelper;
    public Activity launcherActivity;
    public UpdateListener updateListener;
    private final Tracker tracker = new Tracker();
    private SQLiteDatabase database;
    private List<Station> stations;

    @Override
    public void onCreate() {
        super.onCreate();
        // This comes first, so that ProviderSelection has its preferences before any screen asks
        // for the selected provider.
        ProviderSelection.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        billingHelper = new BillingHelper(this);
    }

    public void setUpdateListener(UpdateListener listener) {
        updateListener = listener;
    }

    public List<Station> getStations() {
        return stations;
    }

    /**
     * The database file is named after the provider id: provider "x" opens "x.db" in the app's
     * database folder. With no provider chosen, the field stays as it was and initStations then
     * yields an empty list.
     */
    public void initDatabase() {
        String id = ProviderSelection.getSelectedProviderId();
        if (id != null) {
            database = SQLiteDatabase.openDatabase(getDatabasePath(id + ".db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        }
    }

    /**
     * The list is always rebuilt. It is sorted by name, and the column order id, name, latitude,
     * longitude matches the Station constructor. Without a database the list is empty, never null.
     */
    public void initStations() {
        stations = new ArrayList<>();
        if (database != null) {
            Cursor cursor = database.rawQuery("SELECT id, name, latitude, longitude FROM stations ORDER BY name", null);
            while (cursor.moveToNext()) {
                stations.add(new Station(cursor.getInt(0), cursor.getString(1), cursor.getDouble(2), cursor.getDouble(3)));
            }
            cursor.close();
        }
    }

    /**
     * The search is case-insensitive and trims the query, though not the stored names, so "
     * marienplatz" matches "Marienplatz". The first match wins and null means none. A null query
     * or an unloaded list throws NullPointerException.
     */
    public Station getStation(String name) {
        for (Station station : stations) {
            if (station.name.equalsIgnoreCase(name.trim())) {
                return station;
            }
        }
        return null;
    }

    /** Asks the transit server at the "server" setting; a refused request throws FileNotFoundException. */
    public String request(String path) throws IOException {
        try (Scanner scanner = new Scanner(openRequest(path), "UTF-8")) {
            // The "\A" delimiter makes the whole stream a single token, so next() returns the
            // complete response body.
            return scanner.useDelimiter("\\A").next();
        }
    }

    /**
     * The blocking call runs on a new thread. An IOException is printed and turned into a null
     * answer, and the callback always runs on the given activity's UI thread.
     */
    public void request(final Activity activity, final String path, final Answer answer) {
        new Thread() {
            @Override
            public void run() {
                String text = null;
                try {
                    text = request(path);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final String result = text;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        answer.onAnswer(result);
                    }
                });
            }
        }.start();
    }

    public InputStream openRequest(String path) throws IOException {
        // The "server" preference overrides the built-in server URL. The path is appended without
        // any encoding, so it must already be a valid URL suffix.
        String server = PreferenceManager.getDefaultSharedPreferences(this).getString("server", getString(R.string.server_url));
        return new URL(server + path).openStream();
    }

    public Tracker getTracker() {
        return tracker;
    }

    public boolean isPremium() {
        return billingHelper.isPurchased(SKU_PREMIUM);
    }

    /** A null class opens the default: the provider choice while none is selected, else the main screen. */
    public void openActivity(Activity activity, Class cls) {
        if (cls == null) {
            cls = ProviderSelection.getSelectedProviderId() == null ? ProviderActivity.class : MainActivity.class;
        }
        activity.startActivity(new Intent(activity, cls));
    }

    public void startMainScreen(Activity activity) {
        openActivity(activity, MainActivity.class);
    }

    /**
     * Only the station list is dropped, so getStations returns null until initStations runs again.
     * The default screen is then chosen afresh.
     */
    public void restart(Activity activity) {
        stations = null;
        openActivity(activity, null);
    }

    public static void showAbout(Activity activity) {
        DialogBuilder dialog = new DialogBuilder(activity);
        dialog.setTitle(activity.getString(R.string.app_name));
        // If the package info cannot be read, the dialog still shows, with its title but no
        // version message.
        try {
            String version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            dialog.setMessage(activity.getString(R.string.about_version, version));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        dialog.addButtons();
        dialog.show();
    }
}
