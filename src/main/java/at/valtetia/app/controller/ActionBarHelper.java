/*
 * Binds one activity to its DataSource and an indeterminate progress bar shown in the action bar.
 * It also gives string lookup and the connection error dialog.
 */
package at.valtetia.app.controller;

import android.view.View;
import android.widget.ProgressBar;

import at.nextstop.muenchen.R;
import at.valtetia.app.activities.AActivity;
import at.valtetia.app.database.DataSource;
import at.valtetia.app.tracking.Tracker;
import at.valtetia.common.dialog.DialogBuilder;

public class ActionBarHelper {
    public final AActivity activity;
    public final Tracker tracker;
    public final DataSource dataSource;
    private final ProgressBar progressBar;

    public ActionBarHelper(AActivity activity) {
        this.activity = activity;
        tracker = activity.application.getTracker();
        // Each helper opens its own DataSource, which loads the trip history right away;
        // AActivity.onDestroy closes it.
        dataSource = new DataSource(activity);
        progressBar = new ProgressBar(activity);
        progressBar.setIndeterminate(true);
    }

    public String getString(int resId) {
        return activity.getString(resId);
    }

    public void refresh() {
        activity.supportInvalidateOptionsMenu();
    }

    /**
     * The bar is set as the custom view on every call, so showing it again after hideProgress
     * works.
     */
    public void showProgress() {
        activity.getSupportActionBar().setCustomView(progressBar);
        activity.getSupportActionBar().setDisplayShowCustomEnabled(true);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    public void showConnectionError() {
        DialogBuilder dialog = new DialogBuilder(activity);
        dialog.setTitle(getString(R.string.dialog_error_dm_failed_title));
        dialog.setMessage(getString(R.string.dialog_error_connection_msg));
        dialog.addButtons();
        dialog.show();
    }
}
