package at.valtetia.common.util;

import android.os.Build;

public class DeviceUtils {
    /** True where the system bars can't be hidden (before API 19, which brought immersive mode). */
    public static boolean hasPermanentActionBar() {
        return Build.VERSION.SDK_INT < 19;
    }
}
