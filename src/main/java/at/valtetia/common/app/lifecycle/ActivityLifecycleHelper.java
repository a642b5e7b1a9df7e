/*
 * Keeps a launch count in default shared preferences and shows a rating dialog once that count
 * reaches five. init adds one per call and check decides whether to ask. The asked flag is saved
 * before the dialog shows, so closing it without rating still stops later prompts.
 */
package at.valtetia.common.app.lifecycle;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;

import at.nextstop.muenchen.R;
import at.valtetia.common.dialog.DialogBuilder;

/**
 * Counts the app's launches and, once, after some of them, asks the user to rate the app.
 */
public class ActivityLifecycleHelper {
    public static void init(Activity activity) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        preferences.edit().putInt("launches", preferences.getInt("launches", 0) + 1).apply();
    }

    public static void check(final Activity activity) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // For example, with a count of 5 and no earlier prompt, the dialog is shown.
        if (preferences.getInt("launches", 0) < 5 || preferences.getBoolean("rating_asked", false)) {
            return;
        }
        preferences.edit().putBoolean("rating_asked", true).apply();
        final DialogBuilder dialog = new DialogBuilder(activity);
        dialog.setTitle(activity.getString(R.string.rate_title));
        dialog.setMessage(activity.getString(R.string.rate_msg));
        dialog.setPositiveButton(activity.getString(android.R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Opens the store entry for this app's own package through a market: URI.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
            }
        });
        dialog.show();
    }
}
