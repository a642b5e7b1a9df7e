package at.valtetia.app.fragments;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import at.nextstop.muenchen.R;

/** The settings: the transit server's address. */
public class SettingsFragment extends PreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
