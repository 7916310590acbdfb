/*
 * Holds a channel number and two mutable Point corners, min and max, both starting at (0, 0). The
 * getters return the live Point objects, so the update methods and any caller holding a getter
 * result change the same instance.
 */
package com.velravik.player.entity;

import android.graphics.Point;

/**
 * represent a channel in multi channel scenario
 */
public class MultiChannel {

    Point mMinPoint;
    Point mMaxPoint;
    int channel;

    public MultiChannel() {
        initPoints();
    }

    private void initPoints() {
        mMinPoint = new Point(0, 0);
        mMaxPoint = new Point(0, 0);
    }

    public Point getMinPoint() {
        return mMinPoint;
    }

    public Point getMaxPoint() {
        return mMaxPoint;
    }

    public void updateMinPoint(int x, int y) {
        update(getMinPoint(), x, y);
    }

    public void updateMaxPoint(int x, int y) {
        update(getMaxPoint(), x, y);
    }

    private void update(Point p, int x, int y) {
        p.x = x;
        p.y = y;
    }

    /**
     * Sets the channel before creating the points, while the no-argument constructor leaves
     * channel at its default of 0.
     */
    public MultiChannel(int channel) {
        setChannel(channel);
        initPoints();
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    @Override
    public String toString() {
        return "MultiChannel{" +
                "points: " +
                "\nmMinPoint:" + mMinPoint.x + "\t" + mMinPoint.y +
                "\nmMaxPoint:" + mMaxPoint.x + "\t" + mMaxPoint.y +
                ", channel=" + channel +
                '}';
    }
}
