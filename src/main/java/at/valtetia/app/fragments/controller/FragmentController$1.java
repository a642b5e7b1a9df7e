package at.valtetia.app.fragments.controller;

public class FragmentController$1 implements Runnable {
    private final FragmentController controller;
    private final int index;

    public FragmentController$1(FragmentController controller, int index) {
        this.controller = controller;
        this.index = index;
    }

    @Override
    public void run() {
        controller.mainFragment.selectPage(index);
    }
}
