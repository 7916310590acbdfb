/*
 * Pages a fixed list of ready-made Views in a ViewPager, in the same way as
 * FunctionControlAdapter.
 */
package com.garviza.video.plugin.c314.control.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class PaneContainerAdapter extends PagerAdapter {

    private List<View> views;

    /**
     * Keeps the caller's list; its size is read live, so changing it needs notifyDataSetChanged.
     */
    public PaneContainerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(views.get(position));
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = views.get(position);
        // The View must not already have a parent when added, or Android throws
        // IllegalStateException.
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity check, matching the View that instantiateItem returns as the key.
        return view == object;
    }
}
