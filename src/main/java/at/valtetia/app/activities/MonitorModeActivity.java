/*
 * Variant of the departure monitor for unattended display. It keeps the screen on and swaps in
 * dedicated list and fragment layouts. Five seconds after creation it goes into immersive full
 * screen and hides the action bars. On Android 4.4 and later, bars that come back are shown again
 * and then hidden once more after another five seconds.
 */
package at.valtetia.app.activities;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import at.valtetia.common.util.DeviceUtils;
import at.nextstop.muenchen.R;

public class MonitorModeActivity extends MonitorActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen stays on while this activity's window is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // This try only covers posting the first task. Failures inside the delayed runnables
        // happen later on the handler, so each has its own catch.
        try {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The listener is registered only on Android 4.4 and later, while the
                    // full-screen flags below are set on any version.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                            @Override
                            public void onSystemUiVisibilityChange(int flags) {

                                // Flags of 0 mean the system bars are visible again. The action
                                // bar, unless the device has a permanent one, and the bottom bar
                                // are shown, and a re-hide is scheduled 5000 ms later.
                                if(flags == 0) {
                                    try {
                                        if(!DeviceUtils.hasPermanentActionBar())
                                            getSupportActionBar().show();
                                        monitorFragmentController.getFragment().getViewModel().showBottomActionBar();
                                    }
                                    catch(Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Each reappearance of the bars posts its own delayed re-hide.
                                    getHandler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);

                                                if(!DeviceUtils.hasPermanentActionBar())
                                                    getSupportActionBar().hide();
                                                monitorFragmentController.getFragment().getViewModel().hideBottomActionBar();
                                            }
                                            catch(Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }, 5000);

                                }

                            }
                        });

                    try {
                        // Hides navigation and status bars with stable full-screen layout, then
                        // hides the top bar, unless permanent, and the bottom action bar.
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);

                        if(!DeviceUtils.hasPermanentActionBar())
                            getSupportActionBar().hide();
                        monitorFragmentController.getFragment().getViewModel().hideBottomActionBar();
                    }
                    catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 5000);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getListEntryLayoutId() {
        // Monitor-mode row layout, used instead of the standard departure row.
        return R.layout.ui_dm_list_entry_monitor_mode;
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_depature_monitor_monitor_mode;
    }
}
