/*
 * Serves a fixed list of prebuilt views to a ViewPager, one page per entry. Each page object is
 * the view itself, so pages are matched by identity and are attached and detached rather than
 * rebuilt.
 */
package com.garviza.common.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {

    public final ArrayList<View> items;

    public ViewPagerAdapter(ArrayList<View> items) {
        this.items = items;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view may have only one parent, so an existing parent is emptied first; removeAllViews
        // drops every child of that parent, not only this view.
        View view = items.get(position);
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        container.addView(view);
        return view;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(items.get(position));
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(items.get(position));
    }

}
