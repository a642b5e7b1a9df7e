/*
 * Shows one trip in two modes held by RouteViewModel, a route view and a map, and lets the user
 * switch between them, share the trip or toggle it as a favourite. onCreate builds the content
 * with gueei Binder in this order: inflate, bind to the model, then hand the bound view and saved
 * state to the model. Lifecycle calls are forwarded to the model. Back and home first return from
 * the map to the route before closing. Share and favourite actions send analytics events whose
 * screen name depends on which mode is shown.
 */
package at.valtetia.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import at.valtetia.app.controller.MapController;
import at.valtetia.app.helper.RouteShareHelper;
import at.valtetia.app.viewmodel.RouteViewModel;
import at.nextstop.muenchen.R;

import com.segment.analytics.Properties;

import gueei.binding.Binder;

public class RouteActivity extends AActivity {

    private RouteViewModel model;
    private View decorView;
    private RouteShareHelper shareHelper;
    private MenuItem shareMenuItem;

    @Override
    protected final int getLayoutId() {
        // No layout id; the content view is built and set in onCreate instead.
        return 0;
    }

    @Override
    public final int getContainerId() {
        return 0;
    }

    @Override
    protected final int getTitleId() {
        return R.string.tab_trip;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareHelper = new RouteShareHelper(this);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        model = new RouteViewModel(this);
        decorView = Binder.inflateView(this, R.layout.activity_route, null, false);
        // The view returned by bindView replaces the inflated one, and that is what the model and
        // setContentView receive.
        decorView = Binder.bindView(this, decorView, model);
        model.setView(decorView, savedInstanceState);
        setContentView(decorView);

        screenTracker.trackScreen(this, "route detail");
    }

    /**
     * When the activity is reused for a new intent, the model reloads its content and any running
     * progress indicator is cleared.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (model != null) {
            model.initContent();
        }
        actionBarHelper.hideProgress();
    }

    public final void setActionBarTitles(String line, String map) {
        actionBar.setTitle(line);
        actionBar.setSubtitle(map);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.route_detail, menu);
        model.setMenuFavourite(menu.findItem(R.id.menu_fav));
        // Kept in a field; no shown code in this class reads it again.
        shareMenuItem = menu.findItem(R.id.menu_share);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * From the map, the first back press returns to the route; a second press leaves the activity.
     */
    @Override
    public void onBackPressed() {
        if (!switchToRouteIfMap()) {
            super.onBackPressed();
        }
    }

    /**
     * Returns true when the map was shown and it switched to the route, so callers treat the event
     * as consumed. It returns false when the route is already shown.
     */
    @Override
    public final boolean switchToRouteIfMap() {
        if (!model.isRouteShown()) {
            model.switchToRoute();
            return true;
        }
        return false;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
            case R.id.home:
            case R.id.homeAsUp:
                // Home in map mode only switches back and returns early without calling super.
                if (switchToRouteIfMap()) {
                    return true;
                }
                finish();
                break;



            case R.id.menu_share:{

                Properties analyticsProps = new Properties();

                // The screen name records which mode was visible when sharing.
                if (model.isRouteShown()) {
                    analyticsProps.putValue("screen name", "route detail");
                } else { // map
                    analyticsProps.putValue("screen name", "route map");
                }
                analyticsProps.putValue("category", "route");
                analyticsProps.putValue("share type", "route");
                application.getTracker().track(this,"share",analyticsProps);

                // The share intent is built from the trip and its view and wrapped in a chooser
                // titled with the app name.
                startActivity(Intent.createChooser(shareHelper.createShareIntent(model.getTrip(), model.getTripView()),getResources().getText(R.string.app_name)));
                break;}
            case R.id.menu_fav:{

                // isFavourite is read before onMenuFavouriteClicked toggles it, so an unmarked
                // trip logs "favorite set" and a marked one logs "favorite unset".
                if (!model.isFavourite()) {
                    //add fav

                    Properties analyticsProps = new Properties();

                    if (model.isRouteShown()) {
                        analyticsProps.putValue("screen name", "route detail");
                    } else { // map
                        analyticsProps.putValue("screen name", "route map");
                    }
                    analyticsProps.putValue("category", "route");
                    analyticsProps.putValue("favorite type", "route");

                    application.getTracker().track(this,"favorite set",analyticsProps);

                } else {
                    //remove fav

                    Properties analyticsProps = new Properties();

                    if (model.isRouteShown()) {
                        analyticsProps.putValue("screen name", "route detail");
                    } else { // map
                        analyticsProps.putValue("screen name", "route map");
                    }
                    analyticsProps.putValue("category", "route");
                    analyticsProps.putValue("favorite type", "route");

                    application.getTracker().track(this,"favorite unset",analyticsProps);

                }

                model.onMenuFavouriteClicked();
                break;}
            default:
                break;
        }
        // Every path except the early return above ends here, so the base class decides the
        // returned value even for handled items.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (model != null) {
            model.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (model != null) {
            model.onResume();
        }
    }

    /**
     * Used to put the trip into map mode from outside the activity.
     */
    @Override
    public final void showMap() {
        model.switchToMap();
    }


    public final MapController getMapViewController() {

        // Returns null if called before onCreate has created the model.
        if (model != null) {
            return model.getMapViewController();


        }

        return null;
    }

    @Override
    public final boolean hasTabs() {
        return true;
    }

}
