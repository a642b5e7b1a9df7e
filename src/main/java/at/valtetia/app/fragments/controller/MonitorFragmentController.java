/*
 * Puts one MonitorFragment into the monitor activity's container as soon as this is built,
 * replacing whatever was there. The commit is asynchronous, so the fragment's view model exists
 * only after its view is created.
 */
package at.valtetia.app.fragments.controller;

import at.valtetia.app.activities.MonitorActivity;
import at.valtetia.app.fragments.MonitorFragment;

public class MonitorFragmentController {
    private final MonitorFragment fragment = new MonitorFragment();

    public MonitorFragmentController(MonitorActivity activity) {
        activity.getSupportFragmentManager().beginTransaction().replace(activity.getContainerId(), fragment).commit();
    }

    public MonitorFragment getFragment() {
        return fragment;
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
