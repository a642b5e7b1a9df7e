/*
 * Base fragment whose title defaults to null.
 */
package at.valtetia.app.fragments;

import android.support.v4.app.Fragment;

public class AFragment extends Fragment {
    public String getTitle() {
        return null;
    }
}
