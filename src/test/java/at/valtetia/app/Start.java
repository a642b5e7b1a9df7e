/*
 * Follows the app's own launch intent through two screens: it builds the launcher activity, then
 * builds whatever activity that one started. On the second screen it settles, prints every shown
 * text, and renders the window into a PNG.
 */
package at.valtetia.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/** Launches the manifest's launcher, prints its screen's texts and writes target/start.png. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTestBase {
    @Test
    public void start() throws Exception {
        Intent intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        for (int screen = 0; screen < 2; screen++) {
            // Each pass builds the activity named by the current intent and then replaces intent
            // with the one that activity started. After the second pass, intent is left unused.
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            intent = shadowOf(activity).getNextStartedActivity();
            if (screen == 1) {
                settle();
                View root = activity.getWindow().getDecorView();
                print(root);
                // The bitmap takes the decor view's size from setup's layout. Rendering it needs
                // the native graphics mode that the class annotation selects.
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                // The path is relative to the working directory, so the target directory must
                // already exist or FileOutputStream throws.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/start.png"));
            }
        }
    }

    private static void print(View view) {
        // Walks the tree depth first in child order and prints only text views that are actually
        // shown.
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        }
        // The instanceof check inside the loop condition makes leaf views skip the loop entirely.
        for (int index = 0; view instanceof ViewGroup && index < ((ViewGroup) view).getChildCount(); index++) {
            print(((ViewGroup) view).getChildAt(index));
        }
    }
}
