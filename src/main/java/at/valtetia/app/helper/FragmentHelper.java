/*
 * Replaces the content of the activity's container with a framework fragment, not a
 * support-library one, using an asynchronous commit.
 */
package at.valtetia.app.helper;

import android.app.Fragment;

import at.valtetia.app.activities.AActivity;

public class FragmentHelper {
    private final AActivity activity;

    public FragmentHelper(AActivity activity) {
        this.activity = activity;
    }

    public void showFragment(Fragment fragment) {
        activity.getFragmentManager().beginTransaction().replace(activity.getContainerId(), fragment).commit();
    }
}
