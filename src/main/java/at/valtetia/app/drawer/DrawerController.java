/*
 * Shows the screen list in an overlay drawer and keeps one row highlighted. Rows 1-3 switch pages
 * through MainActivity.selectPage. Rows 4-5 show screens and stay highlighted. Rows 6-9 open
 * dialogs or screens and restore the previous highlight. refresh rebuilds the labels when the
 * premium state changes.
 */
package at.valtetia.app.drawer;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import net.simonvt.menudrawer.MenuDrawer;

import at.nextstop.muenchen.R;
import at.valtetia.app.Application;
import at.valtetia.app.activities.MainActivity;
import at.valtetia.app.adapter.MainPagerAdapter;

/**
 * The main screen's drawer: row 0 is a header, rows 1-3 open the pager's pages 0-2, the rest the
 * other screens that MainActivity offers.
 */
public class DrawerController implements AdapterView.OnItemClickListener {
    public final MenuDrawer menuDrawer;
    /**
     * This starts at row 1, which is pager page 0.
     */
    public int currentPosition = 1;
    /** The page the drawer falls back to: the route search. */
    public final int defaultPosition = 0;
    public MainPagerAdapter pagerAdapter;
    private final MainActivity activity;
    private final ListView listView;

    public DrawerController(MainActivity activity) {
        this.activity = activity;
        menuDrawer = MenuDrawer.attach(activity, MenuDrawer.Type.OVERLAY);
        listView = new ListView(activity);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(this);
        menuDrawer.setMenuView(listView);
        activity.actionBar.setDisplayHomeAsUpEnabled(true);
        refresh();
    }

    /** Lists the screens; premium ones are marked while premium is not bought. */
    public void refresh() {
        String[] rows = activity.getResources().getStringArray(R.array.drawer);
        // Rows 4-7 get the premium label, and the loop stops at once when premium is owned.
        for (int row = 4; row <= 7 && !activity.application.isPremium(); row++) {
            rows[row] += " (" + activity.getString(R.string.premium) + ")";
        }
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_activated_1, rows));
        highlightItem(currentPosition);
    }

    public void selectItem(int page) {
        // Drawer rows are one past the page index, because row 0 is the header.
        highlightItem(page + 1);
        activity.selectPage(page);
    }

    public void highlightItem(int position) {
        currentPosition = position;
        listView.setItemChecked(position, true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        menuDrawer.closeMenu();
        switch (position) {
            case 1:
            case 2:
            case 3:
                activity.fragmentController.refresh();
                // Row 1 maps to page 0 and row 3 to page 2; selectItem then highlights the same
                // row again.
                selectItem(position - 1);
                return;
            case 4:
                highlightItem(position);
                activity.showLineMap();
                return;
            case 5:
                highlightItem(position);
                activity.showTrafficInfo();
                return;
            case 6:
                activity.showProviderSelection();
                break;
            case 7:
                activity.showTicketDialog();
                break;
            case 8:
                activity.openSettings();
                break;
            case 9:
                Application.showAbout(activity);
                break;
        }
        // Row 0 and rows 6-9 fall through to here, keeping the highlight on the current screen.
        highlightItem(currentPosition);
    }
}
