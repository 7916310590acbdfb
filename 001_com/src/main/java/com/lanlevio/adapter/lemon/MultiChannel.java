/*
 * Holds a channel number and two mutable Points created at construction. The setters copy
 * coordinates into the existing Point objects rather than replacing them, so any reference already
 * handed out by a getter sees later updates.
 */
package com.lanlevio.adapter.lemon;

import android.graphics.Point;

public class MultiChannel {

    public int channel;
    public  Point maxPoint;
    public  Point minPoint;

    /**
     * Mutates the given Point in place; it must be non-null, which initPoints guarantees for both
     * fields.
     */
    private void update(Point minPoint, int x, int y) {
        minPoint.x=x;
        minPoint.y=y;
    }

    public int getChannel() {
        return channel;
    }

    public MultiChannel() {
        initPoints();
    }

    public Point getMinPoint() {
        return maxPoint;
    }

    public Point getMaxPoint() {
        return minPoint;
    }

    /**
     * Final, so both constructors can call it without a subclass override changing the setup.
     */
    public final void initPoints(){
        minPoint = new Point(0, 0);
        maxPoint = new Point(0, 0);
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public MultiChannel(int channel) {
        setChannel(channel);
        initPoints();
    }

    public void setMinPoint(int x,int y) {
        update(getMinPoint(), x, y);
    }

    public void setMaxPoint(int x,int y) {
        update(getMaxPoint(),x,y);
    }

    @Override
    public String toString() {
        // Reads the fields directly instead of going through the getters.
        return "MultiChannel{" +
                "points: \n"+
                "mMinPoint:" + minPoint.x + "\t" + minPoint.y+"\n" +
                "mMaxPoint:" + maxPoint.x + "\t" + maxPoint.y +
                ", channel=" + channel +
                '}';
    }
}
