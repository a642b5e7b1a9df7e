/*
 * Lets the user pick a provider and makes sure its database file is on disk, downloading it on a
 * background thread when it is missing, then stores the choice and either opens the main screen or
 * returns a result. loadProvider starts the work. When the file already exists, it calls
 * onProviderLoaded directly. Otherwise the loader thread later posts a message to the handler,
 * which either completes the selection or shows an error dialog. The flags startActivityFlag, read
 * from the intent, and providerLoaded, set on success, decide how onProviderLoaded finishes and
 * whether onPause hides the progress.
 */
package at.valtetia.app.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import at.valtetia.app.Application;
import at.valtetia.app.data.preferences.ProviderSelection;
import at.valtetia.app.database.beans.Provider;
import at.valtetia.app.net.download.ProviderLoader;
import at.valtetia.app.viewmodel.ProviderViewModel;
import at.valtetia.common.dialog.DialogBuilder;
import at.nextstop.muenchen.R;

/**
 * Lets the user pick a data provider and loads its database.
 */
public class ProviderActivity extends AActivity {

    /**
     * Built without a Looper, so handleMessage runs on the thread that constructs the activity,
     * the UI thread. The loader's background thread can therefore trigger dialogs and finish()
     * through it. Code 101 completes the selection. Codes 102 and 103 hide the progress and show
     * the same kind of info dialog, differing only in title and message.
     */
    private Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 101:
                    // Takes the provider from the view model, not the one passed to loadProvider;
                    // if that is null no selection is stored, but the activity still finishes.
                    onProviderLoaded(viewModel.getSelectedProvider());
                    break;
                case 102: {
                    actionBarHelper.hideProgress();
                    final DialogBuilder dialog = new DialogBuilder(ProviderActivity.this);
                    dialog.setIcon(R.drawable.ic_dialog_info);
                    dialog.setTitle(getString(R.string.provider_error_dialog_title));
                    dialog.setMessage(getString(R.string.provider_error_dialog_msg));
                    dialog.setPositiveButton(getString(android.R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is final so this listener can close it.
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    break;
                }
                case 103: {
                    actionBarHelper.hideProgress();
                    final DialogBuilder dialog = new DialogBuilder(ProviderActivity.this);
                    dialog.setIcon(R.drawable.ic_dialog_info);
                    dialog.setTitle(getString(R.string.dialog_error_dm_failed_title));
                    dialog.setMessage(getString(R.string.dialog_error_connection_msg));
                    dialog.setPositiveButton(getString(android.R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    break;
                }
                default:
                    break;
            }
        }
    };
    private ProviderViewModel viewModel;
    /**
     * True when the extra is absent. It means no up arrow and a main-screen launch on success;
     * false shows a back arrow and returns a result instead.
     */
    private boolean startActivityFlag;
    /**
     * Set only when onProviderLoaded gets a non-null provider; it never goes back to false within
     * this activity.
     */
    private boolean providerLoaded;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_provider;
    }

    @Override
    protected final int getTitleId() {
        return R.string.provider_title;
    }

    @Override
    public final int getContainerId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityFlag = getIntent().getBooleanExtra("EXTRA_BOOL_START_ACTIVITY", true);
        if (startActivityFlag) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        } else {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        }
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.dialog_hint_provider_title));
        viewModel = new ProviderViewModel(this);
        viewModel.setView(getWindow().getDecorView());

        screenTracker.trackScreen(this,"data provider");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Finishes without setResult, so the caller gets no 1111 result code.
                finish();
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
        // While a download runs the progress stays visible through a pause; it is hidden here only
        // after a successful load.
        if (providerLoaded) {
            actionBarHelper.hideProgress();
        }
    }

    /**
     * Shows the progress first, then either completes at once or defers to the handler. For
     * example, if databaseFile exists, onProviderLoaded runs synchronously and the activity
     * finishes within this call.
     */
    public final void loadProvider(final Provider provider) {
        actionBarHelper.showProgress();
        final ProviderLoader loader = new ProviderLoader(application, handler, provider);
        boolean loading;
        if (loader.databaseFile != null && loader.databaseFile.exists()) {
            if (Application.debugMode) {
                Log.e("DEBUG", "NO NEED TO LOAD DB, ALREADY ON DISK");
            }
            loading = false;
        } else {
            // the loader reports the result through the handler
            if (loader.loadThread == null) {
                loader.loadThread = new Thread() {
                    @Override
                    public void run() {
                        loader.download();
                    }
                };
                loader.loadThread.start();
            }
            loading = true;
        }
        if (!loading) {
            onProviderLoaded(provider);
        }
    }

    /**
     * Order matters: store the selection, hide progress, then leave. With startActivityFlag false
     * and a null provider, nothing is stored, no result is set and the activity just finishes.
     */
    private void onProviderLoaded(final Provider provider) {
        if (provider != null) {
            ProviderSelection.setSelectedProviderId(provider.getId());
            providerLoaded = true;
            Toast.makeText(this, getString(R.string.provider_toast_loaded), Toast.LENGTH_SHORT).show();
        }
        if (actionBarHelper != null) {
            actionBarHelper.hideProgress();
        }
        if (startActivityFlag) {
            application.startMainScreen(this);
        } else if (providerLoaded) {
            // Result code 1111 tells the caller that a provider was selected.
            setResult(1111);
        }
        finish();
    }

}
