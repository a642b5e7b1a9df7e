/*
 * Shows the app's preference screen, built from the preferences XML resource when the fragment is
 * created.
 */
package at.valtetia.app.fragments;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import at.nextstop.muenchen.R;

public class SettingsFragment extends PreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
