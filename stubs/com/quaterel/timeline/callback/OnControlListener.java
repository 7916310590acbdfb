/* Stand-in for the quaterel timeline widget's OnControlListener (vendor, not served on Maven Central):
 * play from a time picked on the timeline, or stop while it is dragged. */
package com.quaterel.timeline.callback;

public interface OnControlListener {
    void onPlayVideo(long time);

    void onStopVideo();
}
