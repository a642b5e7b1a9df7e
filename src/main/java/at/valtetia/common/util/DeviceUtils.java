/*
 * Reports a device trait from the running platform version alone, with no context or view needed.
 */
package at.valtetia.common.util;

import android.os.Build;

public class DeviceUtils {
    /** True where the system bars can't be hidden (immersive mode came with API 19). */
    public static boolean hasPermanentActionBar() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
    }
}
