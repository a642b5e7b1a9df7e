/*
 * Defers a page change: run tells the controller's main fragment to select the stored page index.
 */
package at.valtetia.app.fragments.controller;

public class SelectPageRunnable implements Runnable {
    private final FragmentController controller;
    private final int index;

    public SelectPageRunnable(FragmentController controller, int index) {
        this.controller = controller;
        this.index = index;
    }

    @Override
    public void run() {
        controller.mainFragment.selectPage(index);
    }
}
