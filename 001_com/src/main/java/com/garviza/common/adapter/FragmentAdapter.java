/*
 * Pages a growable list of fragments with matching titles. addFragment and clearFragments keep the
 * two lists in step and notify the pager after each change.
 */
package com.garviza.common.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter {

    public static final String TAG = "FragmentAdapter";
    /**
     * Index-aligned with titles: position i shows fragments.get(i) under titles.get(i).
     */
    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();

    public FragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
        super.notifyDataSetChanged();
    }

    public void clearFragments() {
        fragments.clear();
        titles.clear();
        super.notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The id follows the fragment object rather than the position, so a new fragment placed at
        // an old position gets a new id and is not mistaken for the one cached there.
        return getItem(position).hashCode();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Fragments no longer in the list report POSITION_NONE so the pager removes them, for
        // example after clearFragments.
        int index = fragments.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
