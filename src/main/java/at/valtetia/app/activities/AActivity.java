/*
 * Every screen builds its shared helpers here, in an order that matters: the application, the
 * tracker and the ActionBarHelper come before the layout is set. ActionBarHelper opens a
 * DataSource, which onDestroy closes. Subclasses give the layout, title and container ids, and may
 * override the no-op navigation and map hooks.
 */
package at.valtetia.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import at.valtetia.app.AppState;
import at.valtetia.app.Application;
import at.valtetia.app.controller.ActionBarHelper;
import at.valtetia.app.controller.SearchController;
import at.valtetia.app.helper.FragmentHelper;
import at.valtetia.app.tracking.Tracker;

/**
 * Base of the app's screens: sets the layout and title given by the subclass and holds the
 * helpers they share.
 */
public abstract class AActivity extends AppCompatActivity {
    public Application application;
    public AppState appState;
    public ActionBarHelper actionBarHelper;
    public SearchController searchController;
    public ActionBar actionBar;
    public Tracker tracker;
    public Tracker screenTracker;
    public FragmentHelper fragmentHelper;
    private final Handler handler = new Handler();

    protected abstract int getLayoutId();

    protected abstract int getTitleId();

    public abstract int getContainerId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must be set before ActionBarHelper is built, because its constructor reads
        // activity.application.
        application = (Application) getApplication();
        appState = application.appState;
        tracker = application.getTracker();
        // Both fields point to the same application-wide Tracker.
        screenTracker = tracker;
        actionBarHelper = new ActionBarHelper(this);
        searchController = new SearchController();
        fragmentHelper = new FragmentHelper(this);
        // An id of 0 skips the step, so a subclass can supply no layout or no title.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        if (getTitleId() != 0) {
            setTitle(getTitleId());
        }
        // This is read after the content view is set, and may be null if the theme gives no action
        // bar.
        actionBar = getSupportActionBar();
    }

    /** A reused screen reads its new intent. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This closes the database helper that ActionBarHelper opened for this activity.
        actionBarHelper.dataSource.close();
    }

    public void showMap() {
    }

    public boolean onNavigateBack() {
        return false;
    }

    public boolean isMapShown() {
        return false;
    }

    public Handler getHandler() {
        return handler;
    }

    public ActionBarHelper getActionBarHelper() {
        return actionBarHelper;
    }

    public boolean switchToRouteIfMap() {
        return false;
    }

    public boolean hasTabs() {
        return false;
    }
}
