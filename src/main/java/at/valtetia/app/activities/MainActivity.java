/*
 * Hosts the main three-page screen, where pager page 0 is route search, 1 is the station list and
 * 2 is the map, inside a side menu drawer. onCreate builds the DrawerController and
 * FragmentController and wires the search controller. After that, page changes arrive in
 * onPageSelected, which keeps the drawer highlight, the visible menu items, the map's shown or
 * hidden state and analytics in step. The activity also runs a contextual action mode for picking
 * a new trip location on the map, and a cancelled flag, shared by the callback,
 * setActionModeEnabled and dispatchKeyEvent, decides whether that pick is kept. Premium-only
 * screens and dialogs fall back to a purchase prompt for other users.
 */
package at.valtetia.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.SearchView;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import at.valtetia.app.Application;
import at.valtetia.app.adapter.TripHistoryAdapter;
import at.valtetia.app.controller.ActionBarHelper;
import at.valtetia.app.controller.DismissClickListener;
import at.valtetia.app.controller.MapController;
import at.valtetia.app.controller.SearchController;
import at.valtetia.app.controller.TicketClickListener;
import at.valtetia.app.controller.TripHistoryClickListener;
import at.valtetia.app.drawer.DrawerController;
import at.valtetia.app.database.beans.Station;
import at.valtetia.app.database.beans.TripHistory;
import at.valtetia.app.dialog.ConfirmDialog;
import at.valtetia.app.fragments.AFragment;
import at.valtetia.app.fragments.MainFragment;
import at.valtetia.app.fragments.MapFragment;
import at.valtetia.app.fragments.controller.FragmentController;
import at.valtetia.app.fragments.controller.SelectPageRunnable;
import at.valtetia.app.viewmodel.StationsViewModel;
import at.valtetia.app.viewmodel.TripViewModel;
import at.valtetia.common.app.lifecycle.ActivityLifecycleHelper;
import at.valtetia.common.dialog.DialogBuilder;
import at.valtetia.common.dialog.ListDialogBuilder;
import at.nextstop.muenchen.R;

import com.segment.analytics.Properties;

import net.simonvt.menudrawer.MenuDrawer;

import java.util.List;
import java.util.Vector;

public class MainActivity extends AActivity implements ViewPager.OnPageChangeListener
{
    /**
     * Public so other classes can reach the drawer; it must exist before getContainerId,
     * onBackPressed or the update listener use it.
     */
    public DrawerController drawerController;
    public FragmentController fragmentController;
    /**
     * Filled lazily by getMapController from the map page's fragment, then kept for later calls.
     */
    private MapController mapController;

    private MenuItem locationItem;
    public MenuItem deleteItem;
    public MenuItem viewItem;
    private MenuItem shareItem;
    private MenuItem reloadItem;
    private MenuItem searchItem;
    private MenuItem layerItem;
    private MenuItem aboutItem;
    private MenuItem prefItem;
    private MenuItem timeItem;
    private MenuItem ticketItem;
    private MenuItem historyItem;
    private MenuItem okItem;
    private MenuItem favItem;

    /**
     * Index of the selected pager page. It is written only in onPageSelected and read by
     * isMapShown and onPrepareOptionsMenu.
     */
    public int currentPage;
    /**
     * Page that was selected before the last change, used to collapse the station search after
     * leaving page 1.
     */
    private int previousPage;

    /**
     * Built during construction, so it posts to the thread that created the activity. getHandler
     * hands it out for delayed work.
     */
    private final Handler handler = new Handler();
    /**
     * Non-null only while the trip-location action mode is on screen. It is cleared both in
     * onDestroyActionMode and in setActionModeEnabled(false).
     */
    private ActionMode actionMode;
    public StationsViewModel stationsViewModel = null;

    /**
     * True means the current action mode ends without keeping the selected location. The cancel
     * item, a back key press during the mode, and a forced end on a page change all set it.
     */
    private boolean cancelled = false;

    /**
     * Drives the map's new-trip mode. Starting it resets cancelled, and its end decides between
     * completing the pick and just dropping it.
     */
    private ActionMode.Callback actionModeCallback = new ActionMode.Callback()
    {
        public boolean onCreateActionMode(ActionMode mode, Menu menu)
        {
            mode.getMenuInflater().inflate(R.menu.action_map, menu);
            mode.setTitle(R.string.dialog_trip_histroy_title);
            // Reset on each new mode so that an earlier cancel does not discard this pick.
            cancelled = false;
            Properties properties = new Properties();
            properties.putValue("screen name", "map");
            properties.putValue("category", "map");
            application.getTracker().track(MainActivity.this, "map location set", properties);
            return true;
        }

        public boolean onPrepareActionMode(ActionMode mode, Menu menu)
        {
            // Returning false tells the framework that the menu was not changed on prepare.
            return false;
        }

        public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem)
        {
            // Only the cancel item marks the pick as cancelled. Any other item also finishes the
            // mode, but then the pick is completed.
            switch (menuItem.getItemId())
            {
                case R.id.menu_cancle:
                    getMapController().mapView.cancleNewTripMode();
                    cancelled = true;
                    break;
            }
            mode.finish();
            return true;
        }

        public void onDestroyActionMode(ActionMode mode)
        {
            actionMode = null;
            // For example, tapping a non-cancel action item leaves cancelled false, so the
            // location is committed and a trip search starts if a TripViewModel exists.
            if (!cancelled)
            {
                getMapController().mapView.completeNewTripMode();
                SearchController searchController = getSearchController();
                if (searchController.tripViewModel != null)
                {
                    searchController.tripViewModel.startSearch();
                }
            }
            // Runs in both outcomes, so the map always leaves new-trip mode, even right after
            // completeNewTripMode.
            getMapController().mapView.cancleNewTripMode();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Premium and ad state changes refresh the drawer entries. Ad changes also refresh the
        // action bar helper when one exists.
        application.setUpdateListener(new Application.UpdateListener() {
            @Override
            public void onPremiumFeatureUpdate()
            {
                drawerController.refresh();
            }

            @Override
            public void onAdUpdate()
            {
                if(actionBarHelper != null)
                {
                    actionBarHelper.refresh();
                }
                drawerController.refresh();
            }
        });
        // Initialize stations if none are loaded.
        List<Station> stations = application.getStations();
        // Stations are loaded from the database only when none are in memory yet, so a repeat
        // launch reuses the list already loaded.
        if(stations == null || stations.size() == 0)
        {
            application.initDatabase();
            application.initStations();
        }
        // appState is copied only after the stations are ready.
        appState = application.appState;
        stationsViewModel = new StationsViewModel(this);

        // The search controller gets both the action bar helper and this activity before any page
        // is shown.
        searchController.attach(actionBarHelper);
        searchController.attach(this);

        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_white_24dp);
        // getContainerId reads the drawer's content container, so it only works after this line
        // has run. FragmentController is built right after it.
        drawerController = new DrawerController(this);
        fragmentController = new FragmentController(this);

        ActivityLifecycleHelper.init(this);
        ActivityLifecycleHelper.check(this);
        tracker.track(this, "launch");
    }

    @Override
    protected int getLayoutId()
    {
        return 0;
    }

    @Override
    protected int getTitleId()
    {
        return 0;
    }

    @Override
    public int getContainerId()
    {
        // The fragment container is the drawer's content view.
        return drawerController.menuDrawer.getContentContainer().getId();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        fragmentController.destroy();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Null checks guard against onCreate not having reached these controllers.
        if(fragmentController != null)
        {
            fragmentController.resume();
        }

        if(drawerController != null)
        {
            // Re-highlights the drawer row saved in currentPosition after returning to the screen.
            drawerController.highlightItem(drawerController.currentPosition);
        }
        searchController.resume();
    }

    @Override
    public void onPause()
    {
        super.onPause();

        searchController.pause();
        if(fragmentController != null)
        {
            fragmentController.pause();
        }
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        if(fragmentController != null && fragmentController.mainFragment != null)
        {
            fragmentController.mainFragment.handleIntent(intent);
        }
    }

    @Override
    public void onBackPressed()
    {
        try
        {
            if(fragmentController.getCurrentFragmentName() != null && fragmentController.getCurrentFragmentName().equalsIgnoreCase(MainFragment.class.getName()))
            {
                // On the main fragment, a drawer position above 1 steps back by selecting page
                // position − 2. For example, position 3 selects page 1 and consumes the back
                // press.
                if(drawerController.currentPosition > 1)
                {
                    fragmentController.mainFragment.selectPage(drawerController.currentPosition - 2);
                    return;
                }
            }

            // open the drawer while it is closed (0) or closing (1), otherwise leave
            int drawerState = drawerController.menuDrawer.getDrawerState();
            if(drawerState == MenuDrawer.STATE_CLOSED || drawerState == MenuDrawer.STATE_CLOSING)
            {
                drawerController.menuDrawer.openMenu();
                return;
            }
        }
        catch(Exception e)
        {
            // Any failure while checking pages or the drawer falls through to finish(), so back
            // still closes the activity.
            e.printStackTrace();
        }
        // Reached when no page step happened and the drawer is already open or opening.
        finish();
    }

    @Override
    public void showMap()
    {
        // Page 2 is the map page.
        selectPage(2);
    }

    public void startMonitorActivity()
    {
        Intent intent = new Intent(this, MonitorActivity.class);
        // Request code 102 has no case in onActivityResult, so its result is ignored.
        startActivityForResult(intent, 102);
    }

    @Override
    public boolean onNavigateBack()
    {
        boolean returnValue = false;

        // A shown map balloon is hidden first and false is returned. Only when there is no balloon
        // does this step to the previous page and return true.
        if(getMapController() != null && getMapController().mapView.isBalloonShown())
        {
            getMapController().mapView.hideBalloon();
        }
        else
        {
            if(fragmentController != null && fragmentController.mainFragment != null)
            {
                int currentItem = 0;
                if(fragmentController.mainFragment.viewPager != null)
                {
                    currentItem = fragmentController.mainFragment.viewPager.getCurrentItem();
                }

                // With pager item 2 this selects page 1. Without a pager, currentItem stays 0 and
                // −1 is passed on.
                selectPage(currentItem - 1);
            }
            returnValue = true;
        }
        return returnValue;
    }

    public void selectPage(int index)
    {
        // Without the main fragment the request is dropped. Otherwise the page switch is queued on
        // the UI thread through SelectPageRunnable.
        if(fragmentController.mainFragment != null)
        {
            runOnUiThread(new SelectPageRunnable(fragmentController, index));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public void onPageSelected(int position)
    {
        // Analytics are sent only when a tracker exists, while the state updates below run either
        // way.
        if(tracker != null)
        {
            switch(position)
            {
                case 0:
                    tracker.track(this, "route");
                    break;
                case 1:
                {
                    // currentPage still holds the old page here, so the stations screen is tracked
                    // only on a real change to page 1, with the loaded station count.
                    if(position != currentPage)
                    {
                        Properties properties = new Properties();
                        properties.putValue("results", application.getStations().size());
                        application.getTracker().trackScreen(this, "stations", properties);
                    }
                    break;
                }
                case 2:
                    tracker.track(this, "map");
                    break;
            }
        }
        // previousPage must be saved before currentPage is overwritten.
        previousPage = currentPage;
        currentPage = position;
        if(drawerController != null)
        {
            drawerController.selectItem(position);
        }
        updateMenuItems(position);

        // Leaving the station page closes its expanded search view. Reselecting page 1 also passes
        // this check.
        if(previousPage == 1)
        {
            collapseSearch();
        }

        if(getMapController() != null)
        {
            // Only page 2 gets onMapViewShown; every other page tells the map it is hidden.
            if(currentPage == 2)
            {
                getMapController().mapView.onMapViewShown();
            }
            else
            {
                getMapController().mapView.onMapViewHide();
            }
        }

        // The route page's TripViewModel, when present, is told it became visible.
        if(currentPage == 0)
        {
            if(searchController.tripViewModel != null)
            {
                searchController.tripViewModel.onPageSelected();
            }
        }

        // Any page change ends an open trip-location action mode as cancelled.
        if(actionMode != null)
        {
            setActionModeEnabled(false);
        }
    }

    @Override
    public boolean isMapShown()
    {
        return currentPage == 2;
    }

    private void updateMenuItems(int page)
    {
        try
        {
            // shareItem is set only in onCreateOptionsMenu, so before the menu exists this does
            // nothing.
            if(shareItem != null)
            {
                // Every item is hidden first, then at most one is shown: history on page 0, search
                // on page 1, location on page 2, and none for other values.
                hideMenuItems();

                switch(page)
                {
                    case 0:
                        historyItem.setVisible(true);
                        break;
                    case 1:
                        searchItem.setVisible(true);
                        break;
                    case 2:
                        locationItem.setVisible(true);
                        break;
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        // The items are cached here so that page changes and the feature screens can toggle
        // visibility without the Menu.
        shareItem = menu.findItem(R.id.menu_share);
        locationItem = menu.findItem(R.id.menu_location);
        searchItem = menu.findItem(R.id.menu_search);
        reloadItem = menu.findItem(R.id.menu_reload);
        layerItem = menu.findItem(R.id.menu_layer);
        okItem = menu.findItem(R.id.menu_ok);
        aboutItem = menu.findItem(R.id.menu_about);
        prefItem = menu.findItem(R.id.menu_pref);
        timeItem = menu.findItem(R.id.menu_time);
        ticketItem = menu.findItem(R.id.menu_ticket);
        historyItem = menu.findItem(R.id.menu_history);
        viewItem = menu.findItem(R.id.menu_view);
        favItem = menu.findItem(R.id.menu_fav);
        deleteItem = menu.findItem(R.id.menu_delete);

        // These start hidden, and updateMenuItems then decides per page what shows.
        searchItem.setVisible(false);
        shareItem.setVisible(false);
        aboutItem.setVisible(false);
        prefItem.setVisible(false);
        ticketItem.setVisible(false);

        // The search action view starts collapsed to an icon and is passed to StationsViewModel,
        // which was created in onCreate.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        if(searchView != null)
        {
            searchView.setIconifiedByDefault(true);
            stationsViewModel.setSearchView(searchItem, searchView);
        }
        // Hides the indeterminate progress indicator once the menu is built.
        setSupportProgressBarIndeterminateVisibility(false);
        return super.onCreateOptionsMenu(menu);
    }

    public void collapseSearch()
    {
        if(searchItem != null)
        {
            MenuItemCompat.collapseActionView(searchItem);
        }
    }

    public void hideMenuItems()
    {
        // Relies on all cached items having been found together in onCreateOptionsMenu, with
        // shareItem as the marker.
        if(shareItem != null)
        {
            shareItem.setVisible(false);
            reloadItem.setVisible(false);
            locationItem.setVisible(false);
            searchItem.setVisible(false);
            layerItem.setVisible(false);
            aboutItem.setVisible(false);
            prefItem.setVisible(false);
            timeItem.setVisible(false);
            aboutItem.setVisible(false);
            prefItem.setVisible(false);
            okItem.setVisible(false);
            historyItem.setVisible(false);
            viewItem.setVisible(false);
            favItem.setVisible(false);
            deleteItem.setVisible(false);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // This runs on every menu preparation, so it resets visibility to the per-page set given
        // by currentPage.
        updateMenuItems(currentPage);
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Recomputed on every key event. It is true only when a back key arrives while the action
        // mode is open, so the back-driven end of the mode counts as a cancel.
        cancelled = ((actionMode != null) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK));
        return super.dispatchKeyEvent(event);
    }

    private void setActionModeEnabled(boolean enable)
    {
        if(enable)
        {
            // Starts the support action mode; actionModeCallback handles its life cycle.
            actionMode = startSupportActionMode(actionModeCallback);
        }
        else if(actionMode != null)
        {
            // cancelled is set before finish() so onDestroyActionMode skips completing the pick.
            cancelled = true;
            actionMode.finish();
            actionMode = null;
            getMapController().mapView.cancleNewTripMode();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId())
        {
            case android.R.id.home:
                if(drawerController != null)
                {
                    if(drawerController.menuDrawer != null)
                    {
                        // close the drawer while it is open (8) or opening (4), otherwise open it
                        int drawerState = drawerController.menuDrawer.getDrawerState();
                        // A drawer that is closed or closing is opened, and one that is open or
                        // opening is closed, both with animation.
                        if(drawerState != MenuDrawer.STATE_OPEN && drawerState != MenuDrawer.STATE_OPENING)
                        {
                            drawerController.menuDrawer.openMenu(true);
                            break;
                        }
                        drawerController.menuDrawer.closeMenu(true);
                    }
                }
                break;
            case R.id.menu_view:
                if(fragmentController != null && fragmentController.lineMapFragment != null)
                {
                    if(fragmentController.lineMapFragment.viewModel != null)
                    {
                        fragmentController.lineMapFragment.viewModel.showPlanChooserDialog();
                    }
                }
                break;
            case R.id.menu_delete:
                if(fragmentController != null && fragmentController.trafficInfoFragment != null)
                {
                    if(fragmentController.trafficInfoFragment.viewModel != null)
                    {
                        fragmentController.trafficInfoFragment.viewModel.deleteAllClicked();
                    }
                }
                break;
            case R.id.menu_search:
            {
                Properties properties = new Properties();
                properties.putValue("screen name", "stations");
                properties.putValue("category", "stations");
                properties.putValue("label", "0");
                tracker.track(this, "station search start", properties);
            }
            break;

            case R.id.menu_location:
                // The action mode starts only when the map view accepts selectTrip.
                if(getMapController().mapView.selectTrip())
                {
                    setActionModeEnabled(true);
                }
                break;
            case R.id.menu_history:
            {
                // Reads the trip history list from the action bar helper's data source; it may be
                // null.
                List<TripHistory> history = actionBarHelper.dataSource.tripHistories;
                List<TripHistory> entries = new Vector<>();
                Properties properties = new Properties();
                // Tracks the number of history entries, with null counted as 0.
                properties.putValue("results", history == null ? 0 : history.size());
                tracker.trackScreen(this, "route history overview", properties);
                if(history != null && history.size() != 0)
                {
                    // take at most the first eleven entries
                    for(int index = 0; index < history.size() && index <= 10; index++)
                    {
                        entries.add(history.get(index));
                    }
                    // The adapter shows only the trimmed copy, while the click listener is given
                    // the full history list.
                    TripHistoryAdapter adapter = new TripHistoryAdapter(this, entries);
                    ListDialogBuilder dialog = new ListDialogBuilder(this);
                    dialog.setTitle(getString(R.string.dialog_trip_histroy_title));
                    dialog.setIcon(R.drawable.ic_trip_route);
                    dialog.listView.setSelector(getResources().getDrawable(android.R.color.transparent));
                    dialog.setAdapter(adapter);
                    dialog.setOnItemClickListener(new TripHistoryClickListener(actionBarHelper, dialog, searchController.tripViewModel, history));
                    dialog.show();
                    break;
                }
                // Shown when there is no history or it is empty.
                Toast.makeText(this, getString(R.string.toast_triphistory_not_available), Toast.LENGTH_SHORT).show();
                break;
            }

            case R.id.menu_pref:
                openSettings();
                break;

            case R.id.menu_ticket:
                showTicketDialog();
                break;

            case R.id.menu_about:
                Application.showAbout(this);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    public void openDefaultActivity()
    {
        application.openActivity(this, null);
    }

    public boolean showProviderSelection()
    {
        boolean launchAllowedActivity;
        // Premium users open the provider screen and get true. Others see the purchase prompt and
        // get false.
        if(application.isPremium())
        {
            Intent intent = new Intent(this, ProviderActivity.class);
            // Passes false for the start-activity flag to ProviderActivity.
            intent.putExtra("EXTRA_BOOL_START_ACTIVITY", false);
            // Request 101 is handled in onActivityResult, where result 1111 restarts the app.
            startActivityForResult(intent, 101);
            launchAllowedActivity = true;
        }
        else
        {
            launchAllowedActivity = false;
            showPurchaseDialog(Application.SKU_PREMIUM);

        }
        return launchAllowedActivity;
    }

    public void showLineMap()
    {
        if(application.isPremium())
        {
            AFragment fragment = fragmentController.findFragment("FRAGMENT_LINE_MAP");
            // Title and menu change only when showFragment reports success. The line map then
            // shows only the view item, which opens the plan chooser.
            if(fragmentController.showFragment(fragment))
            {
                fragmentController.toolbar.setTitle(fragment.getTitle());
                hideMenuItems();
                viewItem.setVisible(true);
            }
        }
        else
        {
            showPurchaseDialog(Application.SKU_PREMIUM);
        }
    }

    public boolean showTrafficInfo()
    {
        boolean launchAllowedActivity;
        if(application.isPremium())
        {
            if(fragmentController != null)
            {
                AFragment fragment = fragmentController.findFragment("FRAGMENT_TRAFFIC_INFO");
                if(fragmentController.showFragment(fragment))
                {
                    fragmentController.toolbar.setTitle(fragment.getTitle());
                    hideMenuItems();
                    deleteItem.setVisible(true);
                }
                // Returns true for premium users whenever the controller exists, even if
                // showFragment did not switch.
                launchAllowedActivity = true;
            }
            else
            {
                launchAllowedActivity = false;
            }
        }
        else
        {
            launchAllowedActivity = false;
            showPurchaseDialog(Application.SKU_PREMIUM);
        }
        return launchAllowedActivity;
    }

    public boolean showTicketDialog()
    {
        // Returns true only when the dialog is shown. A premium user without an action bar helper
        // gets false and no purchase prompt.
        if(application.isPremium())
        {
            if(actionBarHelper != null)
            {
                ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.setPositiveButton(getString(android.R.string.ok), new TicketClickListener(actionBarHelper, dialog));
                dialog.setNegativeButton(getString(android.R.string.no), new DismissClickListener(actionBarHelper, dialog));
                dialog.show();
                tracker.track(this, "external ticket request");
                return true;
            }
        }
        else
        {
            showPurchaseDialog(Application.SKU_PREMIUM);
        }
        return false;
    }

    public void showPurchaseDialog(String sku)
    {
        // The purchase dialog appears only for the premium SKU and when an action bar helper
        // exists.
        if(sku != null && sku == Application.SKU_PREMIUM)
        {
            if(actionBarHelper != null)
            {
                DialogBuilder dialog = new DialogBuilder(this);
                dialog.setTitle(getString(R.string.dialog_buy_title));
                dialog.setMessage(getString(R.string.dialog_buy_message));
                dialog.setIcon(R.drawable.ic_menu_google_play_store);
                dialog.addButtons();
                dialog.show();
            }
        }

        // Runs for every call, whether or not the dialog showed: fragments refresh and the drawer
        // goes back to its default item.
        fragmentController.refresh();
        drawerController.selectItem(drawerController.defaultPosition);
    }

    public void openSettings()
    {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // The billing helper sees every result first. When it handles one, request codes are not
        // checked.
        if(application != null && application.billingHelper != null && application.billingHelper.handleActivityResult(requestCode, resultCode, intent))
        {
        }
        else
        {
            switch(requestCode)
            {
                case 101:
                    // Result 1111 from the provider screen finishes the launcher activity when one
                    // is recorded, restarts the app and closes this activity.
                    if(resultCode == 1111)
                    {
                        if(application.launcherActivity != null)
                        {
                            application.launcherActivity.finish();
                        }
                        application.restart(this);
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public TripViewModel getTripViewModel()
    {
        return searchController.tripViewModel;
    }

    public MapController getMapController()
    {
        // Until the map fragment at pager index 2 exists, this returns null and tries again on the
        // next call.
        if(mapController == null)
        {
            MapFragment mapFragment = (MapFragment) drawerController.pagerAdapter.getFragment(2);
            if(mapFragment != null)
            {
                mapController = mapFragment.getMapController();
            }
        }
        return mapController;
    }

    public SearchController getSearchController()
    {
        return searchController;
    }

    @Override
    public Handler getHandler()
    {
        return handler;
    }

    @Override
    public ActionBarHelper getActionBarHelper()
    {
        return actionBarHelper;
    }
}
