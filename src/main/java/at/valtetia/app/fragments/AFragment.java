package at.valtetia.app.fragments;

import android.support.v4.app.Fragment;

/** Base of the app's fragments: a title for the action bar and the view model behind it. */
public class AFragment extends Fragment {
    public String getTitle() {
        return null;
    }

    public Object getViewModel() {
        return null;
    }
}
