/*
 * Stores the chosen provider id under the preference key "provider"; preferences must be set
 * before either call.
 */
package at.valtetia.app.data.preferences;

import android.content.SharedPreferences;

public class ProviderSelection {
    /** Set by Application.onCreate. */
    public static SharedPreferences preferences;

    public static void setSelectedProviderId(String id) {
        preferences.edit().putString("provider", id).apply();
    }

    public static String getSelectedProviderId() {
        // This returns null while no provider has been chosen.
        return preferences.getString("provider", null);
    }
}
