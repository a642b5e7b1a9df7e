package gueei.binding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the Android-Binding library: inflates layouts; the view models fill their views
 * themselves, so binding hands the view back unchanged.
 */
public class Binder {
    public static View inflateView(Context context, int layoutId, ViewGroup parent, boolean attachToRoot) {
        return LayoutInflater.from(context).inflate(layoutId, parent, attachToRoot);
    }

    public static View bindView(Context context, View view, Object model) {
        return view;
    }
}
