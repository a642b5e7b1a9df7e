/*
 * Switches the main activity's container between the pager fragment and lazily created line-map
 * and traffic-info fragments. A fragment that is already added is hidden and shown rather than
 * replaced, so it keeps its view and state. currentFragment tracks the visible one, and the
 * toolbar title shows for every fragment except the main one. The constructor shows the main
 * fragment at once, so the activity's action bar and container must be ready first.
 */
package at.valtetia.app.fragments.controller;

import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;

import at.valtetia.app.activities.MainActivity;
import at.valtetia.app.fragments.AFragment;
import at.valtetia.app.fragments.LineMapFragment;
import at.valtetia.app.fragments.MainFragment;
import at.valtetia.app.fragments.TrafficInfoFragment;

public class FragmentController {
    public final MainActivity activity;
    public final ActionBar toolbar;
    public final MainFragment mainFragment = new MainFragment();
    public LineMapFragment lineMapFragment;
    public TrafficInfoFragment trafficInfoFragment;
    private AFragment currentFragment;

    public FragmentController(MainActivity activity) {
        this.activity = activity;
        toolbar = activity.actionBar;
        showFragment(mainFragment);
    }

    /**
     * Any tag other than FRAGMENT_LINE_MAP yields the traffic-info fragment; both are created on
     * first request and reused after that.
     */
    public AFragment findFragment(String tag) {
        if (tag.equals("FRAGMENT_LINE_MAP")) {
            if (lineMapFragment == null) {
                lineMapFragment = new LineMapFragment();
            }
            return lineMapFragment;
        }
        if (trafficInfoFragment == null) {
            trafficInfoFragment = new TrafficInfoFragment();
        }
        return trafficInfoFragment;
    }

    public boolean showFragment(AFragment fragment) {
        // Showing the fragment that is already visible does nothing and returns false.
        if (fragment == currentFragment) {
            return false;
        }
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(activity.getContainerId(), fragment);
        }
        // The commit is synchronous, so a following call already sees this fragment as added.
        transaction.commitNow();
        currentFragment = fragment;
        toolbar.setDisplayShowTitleEnabled(fragment != mainFragment);
        return true;
    }

    public String getCurrentFragmentName() {
        return currentFragment.getClass().getName();
    }

    /** Back to the pager and its menu. */
    public void refresh() {
        showFragment(mainFragment);
        activity.supportInvalidateOptionsMenu();
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
