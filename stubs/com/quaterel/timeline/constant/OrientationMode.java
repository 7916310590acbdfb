/* Stand-in for the quaterel timeline widget's OrientationMode (vendor, not served on Maven Central). */
package com.quaterel.timeline.constant;

public enum OrientationMode {
    HORIZONTAL, VERTICAL
}
