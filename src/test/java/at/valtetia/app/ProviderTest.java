/*
 * Tests choosing a transport provider on first start. That covers the launcher's redirect, loading
 * the chosen provider's stations from the server, the error dialogs when the server refuses or
 * cannot be reached, reusing the stored database without the server, and the settings screen that
 * shows the server url from AppTestBase.
 */
package at.valtetia.app;

import android.app.Activity;
import android.content.Intent;
import android.preference.EditTextPreference;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import at.nextstop.muenchen.R;
import at.valtetia.app.activities.LauncherActivity;
import at.valtetia.app.activities.MainActivity;
import at.valtetia.app.activities.ProviderActivity;
import at.valtetia.app.activities.SettingsActivity;
import at.valtetia.app.data.preferences.ProviderSelection;
import at.valtetia.app.fragments.SettingsFragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ProviderTest extends AppTestBase {
    @Test
    public void firstStartLoadsTheChosenProvider() throws Exception {
        // With no provider selected, the launcher forwards to ProviderActivity.
        Intent intent = shadowOf(Robolectric.setupActivity(LauncherActivity.class)).getNextStartedActivity();
        assertEquals(ProviderActivity.class.getName(), intent.getComponent().getClassName());
        ProviderActivity provider = chooseProvider(intent, 0);
        // Three providers are listed, and row 0 selects "muenchen". Once loaded, the screen shows
        // a toast, finishes and starts main, which then has 6 stations starting with Hauptbahnhof.
        assertEquals(3, ((ListView) provider.findViewById(R.id.list)).getCount());
        assertEquals("muenchen", ProviderSelection.getSelectedProviderId());
        assertEquals(text(R.string.provider_toast_loaded), ShadowToast.getTextOfLatestToast());
        assertTrue(provider.isFinishing());
        next(provider, MainActivity.class);
        assertEquals(6, application.getStations().size());
        assertEquals("Hauptbahnhof", application.getStations().get(0).name);
    }

    @Test
    public void refusedOrUnreachableServerShowsItsDialogAndStoresNothing() throws Exception {
        ProviderActivity provider = chooseProvider(null, 2);
        // Row 2 is refused by the server and shows the provider error dialog. After the server
        // stops, row 0 gets the connection message instead. Either way no provider is stored and
        // the screen stays open.
        assertEquals(text(R.string.provider_error_dialog_title), shadowOf(dialog()).getTitle());
        server.stop();
        click((ListView) provider.findViewById(R.id.list), 0);
        assertEquals(text(R.string.dialog_error_connection_msg), shadowOf(dialog()).getMessage());
        assertNull(ProviderSelection.getSelectedProviderId());
        assertFalse(provider.isFinishing());
    }

    @Test
    public void databaseOnDiskIsNotLoadedAgainAndLauncherThenOpensMain() throws Exception {
        chooseProvider(null, 0);
        // The server is stopped after the first load, and the toast is reset so the check below
        // sees only the second choice's toast. The second choice still finishes, so the database
        // already on disk is used.
        server.stop();
        ShadowToast.reset();
        assertTrue(chooseProvider(null, 0).isFinishing());
        assertEquals(text(R.string.provider_toast_loaded), ShadowToast.getTextOfLatestToast());
        // Once a provider is stored, the launcher goes straight to MainActivity.
        Activity launcher = Robolectric.setupActivity(LauncherActivity.class);
        assertEquals(MainActivity.class.getName(), started(launcher));
    }

    @Test
    public void settingsShowTheServerSettingAndUpCloses() throws Exception {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        settle();
        SettingsFragment fragment = (SettingsFragment) settings.getFragmentManager().findFragmentById(R.id.content_frame);
        assertEquals(server.url, ((EditTextPreference) fragment.findPreference("server")).getText());
        settings.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        // Home in the toolbar finishes settings.
        assertTrue(settings.isFinishing());
    }
}
