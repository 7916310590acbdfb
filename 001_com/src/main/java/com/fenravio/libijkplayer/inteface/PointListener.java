/*
 * Listener asked to reset a start time and given an int timestamp for each new data item.
 */
package com.fenravio.libijkplayer.inteface;

public interface PointListener {

    void resetStartTime(long time);

    void onNewAvdata(int ts);
}
