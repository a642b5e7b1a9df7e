/*
 * Hosts the settings screen. It supplies the activity_fragment layout and content_frame as its
 * container. onCreate logs the screen, shows a new SettingsFragment through fragmentHelper, and
 * sets up a back arrow and the title. The home button closes the activity.
 */
package at.valtetia.app.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import at.valtetia.app.fragments.SettingsFragment;
import at.nextstop.muenchen.R;

public class SettingsActivity extends AActivity {
    private SettingsFragment settingsFragment;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_fragment;
    }

    @Override
    protected final int getTitleId() {
        return R.string.menu_pref;
    }

    @Override
    public final int getContainerId() {
        return R.id.content_frame;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        screenTracker.trackScreen(this,"settings");

        // A new fragment is created on every onCreate, including when the activity is recreated.
        settingsFragment = new SettingsFragment();
        fragmentHelper.showFragment(settingsFragment);

        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(R.string.menu_pref);
        actionBar.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The back arrow simply closes settings; no result is set.
            case android.R.id.home:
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
    }
}
