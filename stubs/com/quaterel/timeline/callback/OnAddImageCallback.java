/* Stand-in for the quaterel timeline widget's OnAddImageCallback (vendor, not served on Maven
 * Central): thumbnail loading state of a timeline entry. */
package com.quaterel.timeline.callback;

public interface OnAddImageCallback {
    enum ImageLoadType {
        LOADING, LOADED, FAILED
    }
}
