/* Stand-in for the quaterel timeline widget's OnTimeChangeListener (vendor, not served on Maven
 * Central): the time under the cursor changed, or a time could not be shown. */
package com.quaterel.timeline.callback;

public interface OnTimeChangeListener {
    void timeChange(long time, boolean fromUser, boolean isScroll);

    void onError();
}
