/*
 * Shows departures for one station in a single fragment. A MonitorHelper handles share data and a
 * MonitorFragmentController manages the fragment, both built in onCreate. The action bar carries
 * share and favourite items, and both act through the fragment's MonitorViewModel. Layout ids for
 * the fragment and its list rows come from overridable getters, so a subclass can swap them.
 */
package at.valtetia.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import at.valtetia.app.controller.MonitorHelper;
import at.valtetia.app.database.beans.Station;
import at.valtetia.app.fragments.controller.MonitorFragmentController;
import at.valtetia.app.viewmodel.MonitorViewModel;
import at.nextstop.muenchen.R;

import com.segment.analytics.Properties;

import java.util.List;

public class MonitorActivity extends AActivity {
    public MonitorHelper monitorHelper;
    MonitorFragmentController monitorFragmentController;

    private MenuItem shareItem;
    private MenuItem favItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads the database and stations only when none are in memory, as the main screen does.
        List<Station> stations = application.getStations();
        if(stations == null || stations.size() == 0) {
            application.initDatabase();
            application.initStations();
        }
        appState = application.appState;

        // The helper is created before the fragment controller and is resumed and paused with it.
        monitorHelper = new MonitorHelper(this);

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        monitorFragmentController = new MonitorFragmentController(this);
        tracker.track(this, "station detail");
    }

    /**
     * Row layout for departure entries; MonitorModeActivity overrides it.
     */
    public int getListEntryLayoutId() {
        return R.layout.ui_dm_list_entry;
    }

    /**
     * Fragment layout; MonitorModeActivity overrides it.
     */
    public int getFragmentLayoutId() {
        return R.layout.fragment_depature_monitor;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment;
    }

    public static int getLogoResId() {
        return R.drawable.ic_title_logoo;
    }

    @Override
    protected int getTitleId() {
        return R.string.tab_departure;
    }

    @Override
    public int getContainerId() {
        return R.id.content_frame;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        monitorFragmentController.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(monitorFragmentController != null) {
            monitorFragmentController.resume();
        }
        monitorHelper.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(monitorFragmentController != null) {
            monitorFragmentController.pause();
        }
        monitorHelper.pause();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    public void setFavouriteIcon(int resId) {
        if(favItem != null) {
            favItem.setIcon(resId);
        }
    }

    public void updateMenuItems() {
        try {
            // Does nothing before the menu is built. Exceptions, such as the fragment or view
            // model not being ready, are printed and swallowed.
            if(shareItem != null) {
                shareItem.setVisible(true);
                favItem.setVisible(true);
                monitorFragmentController.getFragment().getViewModel().updateFavouriteUI();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.monitor, menu);

        shareItem = menu.findItem(R.id.menu_share);
        favItem = menu.findItem(R.id.menu_fav);

        // Share starts hidden, but onPrepareOptionsMenu shows it along with the favourite item
        // when the menu is prepared.
        shareItem.setVisible(false);

        setSupportProgressBarIndeterminateVisibility(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        updateMenuItems();
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch(item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_share:
                Properties properties = new Properties();
                properties.putValue("screen name", "station detail");
                properties.putValue("category", "stations");
                properties.putValue("share type", "station");
                application.getTracker().track(this, "share", properties);
                // Wraps the helper's share intent in a chooser titled with the app name.
                startActivity(Intent.createChooser(monitorHelper.getShareIntent(), getResources().getText(R.string.app_name)));
                break;
            case R.id.menu_fav:
                // Toggles the station's favourite state through the fragment's view model.
                monitorFragmentController.getFragment().getViewModel().switchFavourite();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public static void prepare() {
    }

    public MonitorViewModel getMonitorViewModel() {
        // Null while there is no fragment controller.
        return (monitorFragmentController != null) ? monitorFragmentController.getFragment().getViewModel() : null;
    }
}
