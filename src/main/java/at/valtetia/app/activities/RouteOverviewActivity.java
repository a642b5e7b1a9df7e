/*
 * Shows the list of route results for a trip search, backed by RouteOverviewViewModel. The content
 * view is built in onCreate with gueei Binder, the same inflate, bind and setView sequence as the
 * single-route screen. It then logs a "route results" screen view with the result count and
 * routeFindType. Lifecycle calls go to the model, and the menu offers home and a favourite toggle.
 */
package at.valtetia.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import at.valtetia.app.helper.RouteOverviewHelper;
import at.valtetia.app.viewmodel.RouteOverviewViewModel;
import at.nextstop.muenchen.R;

import com.segment.analytics.Properties;

import gueei.binding.Binder;

public class RouteOverviewActivity extends AActivity {

    private RouteOverviewViewModel model;
    /**
     * Static and mutable, shared by all instances; onCreate reads it once, so whatever value is
     * set before the activity is created is what gets reported.
     */
    public static String routeFindType = "new";
    private View decorView;
    public RouteOverviewHelper overviewHelper;

    @Override
    public final int getContainerId() {
        return 0;
    }

    @Override
    protected final int getTitleId() {
        return R.string.app_name;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overviewHelper = new RouteOverviewHelper(this);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_mtrl_am_alpha);

        model = new RouteOverviewViewModel(this);
        decorView = Binder.inflateView(this, R.layout.activity_route_overview, null, false);
        decorView = Binder.bindView(this, decorView, model);
        model.setView(decorView, savedInstanceState);
        setContentView(decorView);

        Properties analyticsProps = new Properties();
        // Read after setView, so the reported count is whatever the model holds once its view is
        // attached.
        analyticsProps.putValue("results", model.getCount());
        analyticsProps.putValue("route find type", routeFindType);

        screenTracker.trackScreenWithProperties(this,"route results",analyticsProps);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (model != null) {
            model.initContent();
        }
        actionBarHelper.hideProgress();
    }

    /**
     * For count 3, first "08:10", last "09:05", the title becomes "3 " plus trip_routes and the
     * subtitle "<trip_first>: 08:10, <trip_last>: 09:05".
     */
    public final void setTripTitles(final int count, final String first, final String last) {
        actionBar.setTitle(count + " " + getString(R.string.trip_routes));
        actionBar.setSubtitle(getString(R.string.trip_first) + ": " + first + ", " + getString(R.string.trip_last) + ": " + last);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.route_overview, menu);
        model.setMenuFavourite(menu.findItem(R.id.menu_fav));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            // Unlike the single-route screen, this toggle sends no analytics event.
            case R.id.menu_fav:
                model.onMenuFavouriteClicked();
                break;
            default:
                break;
        }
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

    @Override
    protected final int getLayoutId() {
        // No layout id; onCreate sets the bound view directly.
        return 0;
    }


}
