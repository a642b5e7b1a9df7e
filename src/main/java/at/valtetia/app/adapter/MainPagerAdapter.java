/*
 * Serves the main pager's three pages: route search at 0, station list at 1 and map at 2. Each
 * page is created once with the adapter.
 */
package at.valtetia.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import at.valtetia.app.fragments.MapFragment;
import at.valtetia.app.fragments.RouteSearchFragment;
import at.valtetia.app.fragments.StationsFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {
    private final Fragment[] fragments = {new RouteSearchFragment(), new StationsFragment(), new MapFragment()};

    public MainPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    @Override
    public Fragment getItem(int position) {
        // This returns the same instance on every call; an index outside 0-2 throws
        // ArrayIndexOutOfBoundsException.
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    public Fragment getFragment(int position) {
        return fragments[position];
    }
}
