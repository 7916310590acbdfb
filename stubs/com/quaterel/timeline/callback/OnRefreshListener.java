/* Stand-in for the quaterel timeline widget's OnRefreshListener (vendor, not served on Maven
 * Central): reload the shown day, or load the day before. */
package com.quaterel.timeline.callback;

public interface OnRefreshListener {
    void onRefresh();

    void onLoadMore();
}
