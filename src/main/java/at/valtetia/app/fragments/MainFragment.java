/*
 * Hosts the three-page pager inside MainActivity, registers the activity as its page listener and
 * hands the adapter to the drawer. It also turns search intents into a filter on the station list.
 */
package at.valtetia.app.fragments;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import at.nextstop.muenchen.R;
import at.valtetia.app.activities.MainActivity;
import at.valtetia.app.adapter.MainPagerAdapter;

public class MainFragment extends AFragment {
    public ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MainActivity activity = (MainActivity) getActivity();
        MainPagerAdapter adapter = new MainPagerAdapter(getChildFragmentManager());
        // The drawer controller must exist before this view is created, or this line throws.
        activity.drawerController.pagerAdapter = adapter;
        viewPager = new ViewPager(activity);
        viewPager.setId(R.id.pager);
        // A limit of 2 keeps all three pages alive, so switching pages never rebuilds the map or
        // the lists.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(activity);
        return viewPager;
    }

    public void selectPage(int page) {
        viewPager.setCurrentItem(page);
    }

    /** A search intent filters the station list. */
    public void handleIntent(Intent intent) {
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            // Page 1 is the station list.
            selectPage(1);
            ((MainActivity) getActivity()).stationsViewModel.filter(intent.getStringExtra(SearchManager.QUERY));
        }
    }
}
