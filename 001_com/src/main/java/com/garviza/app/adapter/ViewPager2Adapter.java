/*
 * Pages a fixed set of fragments through ViewPager2, using each fragment's hashCode as its item ID
 * so FragmentStateAdapter can track each fragment by that ID.
 */
package com.garviza.app.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.garviza.app.ui.home.fragment.BaseHomeDeviceCommonragment;

import java.util.ArrayList;
import java.util.List;

public class ViewPager2Adapter extends FragmentStateAdapter {
    public List<BaseHomeDeviceCommonragment> fragments;

    public ViewPager2Adapter(@NonNull FragmentActivity fragmentActivity, List<BaseHomeDeviceCommonragment> fragments) {
        super(fragmentActivity);
        // Copies the given list, so later changes to the caller's list do not change the pages.
        this.fragments = new ArrayList<>(fragments);
    }


    @Override
    public boolean containsItem(long itemId) {
        for (int i = 0; i < fragments.size(); i++) {
            if(fragments.get(i).hashCode() == itemId){
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return fragments.get(position).hashCode();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }
}
