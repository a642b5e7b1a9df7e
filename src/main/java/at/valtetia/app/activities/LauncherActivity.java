/*
 * Opens the default screen and finishes at once, leaving itself out of the back stack.
 */
package at.valtetia.app.activities;

import android.app.Activity;
import android.os.Bundle;

import at.valtetia.app.Application;

/** The app's start: opens the provider choice or the main screen. */
public class LauncherActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Application application = (Application) getApplication();
        // This keeps a reference to the launcher for later use, even after finish().
        application.launcherActivity = this;
        application.openActivity(this, null);
        finish();
    }
}
