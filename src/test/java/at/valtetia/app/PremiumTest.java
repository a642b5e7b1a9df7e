/*
 * Tests the screens that premium unlocks and the prompts around them. Drawer rows 4 to 7 show a
 * buy dialog until SKU_PREMIUM is marked purchased. buyPremium sets that through billingHelper
 * directly, with no store flow. After that, the rows open the line map, the traffic info, a
 * provider change that restarts main, and a ticket dialog. The last test counts launches of
 * MainActivity for the rating prompt.
 */
package at.valtetia.app;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import at.nextstop.muenchen.R;
import at.valtetia.app.activities.MainActivity;
import at.valtetia.app.activities.ProviderActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PremiumTest extends AppTestBase {
    private MainActivity main;

    @Before
    public void openMain() throws Exception {
        main = startMain();
    }

    private void buyPremium() {
        application.billingHelper.setPurchased(Application.SKU_PREMIUM);
    }

    @Test
    public void unpaidScreensAskToBuyUntilPremiumIsBought() throws Exception {
        // The dialog is reset each pass, so dialog() reads only this row's buy prompt.
        // currentPosition stays 1 because no screen opens.
        for (int row = 4; row <= 7; row++) {
            ShadowAlertDialog.reset();
            click(drawer(main), row);
            assertEquals(text(R.string.dialog_buy_title), shadowOf(dialog()).getTitle());
            assertEquals(text(R.string.dialog_buy_message), shadowOf(dialog()).getMessage());
            assertEquals(1, main.drawerController.currentPosition);
        }
        // The row labels change as soon as the purchase is set, with no relaunch needed.
        assertEquals("Line map (Premium)", drawer(main).getItemAtPosition(4));
        buyPremium();
        assertEquals("Line map", drawer(main).getItemAtPosition(4));
    }

    @Test
    public void lineMapShowsThePickedPlan() throws Exception {
        buyPremium();
        click(drawer(main), 4);
        assertEquals(text(R.string.line_map), main.getSupportActionBar().getTitle());
        assertTrue(menu(main).findItem(R.id.menu_view).isVisible());
        assertFalse(menu(main).findItem(R.id.menu_history).isVisible());
        // menu_view offers the plans in a list dialog, and row 1 there shows plan_tram.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_view));
        click(dialogList(), 1);
        ImageView image = (ImageView) main.fragmentController.lineMapFragment.getView();
        assertEquals(R.drawable.plan_tram, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void trafficInfoDeletesItsMessagesForGoodOnlyOnOk() throws Exception {
        buyPremium();
        click(drawer(main), 5);
        assertTrue(menu(main).findItem(R.id.menu_delete).isVisible());
        ListView list = (ListView) main.fragmentController.trafficInfoFragment.getView();
        assertEquals(2, list.getCount());
        // The negative button keeps both messages and the positive one deletes them. A new
        // MainActivity still finds 0, so the deletion is stored.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_delete));
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(2, list.getCount());
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_delete));
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(0, list.getCount());
        MainActivity again = Robolectric.setupActivity(MainActivity.class);
        click(drawer(again), 5);
        assertEquals(0, ((ListView) again.fragmentController.trafficInfoFragment.getView()).getCount());
    }

    @Test
    public void ticketDialogOpensTheShopOnOkOnly() throws Exception {
        buyPremium();
        click(drawer(main), 7);
        assertEquals(text(R.string.ticket_title), shadowOf(dialog()).getTitle());
        // Cancelling closes the dialog without starting anything. Only OK opens ticket_url with
        // ACTION_VIEW.
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(dialog().isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        click(drawer(main), 7);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent shop = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, shop.getAction());
        assertEquals(text(R.string.ticket_url), shop.getDataString());
    }

    @Test
    public void providerChangeRestartsWithTheNewProvidersStations() throws Exception {
        buyPremium();
        // Row 6 starts ProviderActivity for a result with request code 101. That screen shows up
        // navigation and sets result code 1111 once a provider is chosen.
        click(drawer(main), 6);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(101, request.requestCode);
        ProviderActivity provider = chooseProvider(request.intent, 1);
        assertTrue((provider.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals(1111, shadowOf(provider).getResultCode());
        // Passing 1111 back to main finishes it and starts a new MainActivity, which then holds
        // the stations of the second provider.
        shadowOf(main).receiveResult(request.intent, 1111, null);
        assertTrue(main.isFinishing());
        MainActivity restarted = next(main, MainActivity.class);
        assertEquals("Hauptbahnhof Wien", restarted.application.getStations().get(0).name);
    }

    @Test
    public void ratingIsAskedOnceAfterFiveLaunches() throws Exception {
        // The MainActivity from openMain counts as launch 1, so this loop brings the count to 4
        // without any prompt. The fifth launch asks for a rating, OK opens the store link, and a
        // sixth launch asks nothing.
        for (int launch = 2; launch < 5; launch++) {
            Robolectric.setupActivity(MainActivity.class);
        }
        assertNull(dialog());
        MainActivity fifth = Robolectric.setupActivity(MainActivity.class);
        assertEquals(text(R.string.rate_title), shadowOf(dialog()).getTitle());
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("market://details?id=at.nextstop.muenchen", shadowOf(fifth).getNextStartedActivity().getDataString());
        ShadowAlertDialog.reset();
        Robolectric.setupActivity(MainActivity.class);
        assertNull(dialog());
    }
}
