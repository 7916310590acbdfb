package com.velravik.video.settings.safeguard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;

import java.util.HashSet;
import java.util.Set;

/**
 * List adapter whose rows are SwipeLayouts. It remembers which rows are swiped open; in Single
 * mode opening a row closes the others.
 */
public abstract class SwipeAdapter extends BaseAdapter {
    private Attributes.Mode mode = Attributes.Mode.Single;
    private final Set<Integer> openPositions = new HashSet<>();
    private final Set<SwipeLayout> shownLayouts = new HashSet<>();

    public abstract int getSwipeLayoutResourceId(int position);

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : generateView(position, parent);
        SwipeLayout swipeLayout = view.findViewById(getSwipeLayoutResourceId(position));
        if (swipeLayout != null) {
            PositionListener listener = (PositionListener) swipeLayout.getTag(getSwipeLayoutResourceId(position));
            if (listener == null) {
                listener = new PositionListener();
                swipeLayout.addSwipeListener(listener);
                swipeLayout.setTag(getSwipeLayoutResourceId(position), listener);
                shownLayouts.add(swipeLayout);
            }
            listener.position = position;
        }
        fillValues(position, view);
        return view;
    }

    public void setMode(Attributes.Mode mode) {
        this.mode = mode;
        openPositions.clear();
    }

    public boolean isOpen(int position) {
        return openPositions.contains(position);
    }

    public void closeAllItems() {
        openPositions.clear();
        for (SwipeLayout layout : shownLayouts) {
            layout.close();
        }
    }

    private class PositionListener extends SimpleSwipeListener {
        int position;

        @Override
        public void onStartOpen(SwipeLayout layout) {
            if (mode == Attributes.Mode.Single) {
                for (SwipeLayout other : shownLayouts) {
                    if (other != layout) {
                        other.close();
                    }
                }
            }
        }

        @Override
        public void onOpen(SwipeLayout layout) {
            if (mode == Attributes.Mode.Single) {
                openPositions.clear();
            }
            openPositions.add(position);
        }

        @Override
        public void onClose(SwipeLayout layout) {
            openPositions.remove(position);
        }
    }
}
