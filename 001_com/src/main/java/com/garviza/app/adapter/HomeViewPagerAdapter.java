/*
 * Serves fragments to a ViewPager in the order addFragment added them, with the page count equal
 * to the list size.
 */
package com.garviza.app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeViewPagerAdapter extends FragmentPagerAdapter {

    public final List<Fragment> fragments = new ArrayList<>();

    public HomeViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Does not notify the pager, so fragments are to be added before the adapter is attached or
     * notifyDataSetChanged is called.
     */
    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }
}
