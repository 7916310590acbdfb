/* Stand-in for the quaterel timeline widget's OnGetThumbCallback (vendor, not served on Maven
 * Central): asks for thumbnails of the given times while the timeline is dragged. */
package com.quaterel.timeline.callback;

public interface OnGetThumbCallback {
    void getThumb(long[] times);
}
