/*
 * Shows the line map in an ImageView that its view model fills. The title comes from a string
 * resource.
 */
package at.valtetia.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import at.nextstop.muenchen.R;
import at.valtetia.app.viewmodel.LineMapViewModel;

public class LineMapFragment extends AFragment {
    public LineMapViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getActivity());
        viewModel = new LineMapViewModel(getActivity(), imageView);
        return imageView;
    }

    @Override
    public String getTitle() {
        return getActivity().getString(R.string.line_map);
    }
}
