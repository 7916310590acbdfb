/* Stand-in for AndroidSwipeLayout's Attributes (com.daimajia.swipe, not served on Maven Central). */
package com.daimajia.swipe.util;

public class Attributes {
    /** Single: one row open at a time; Multiple: any number. */
    public enum Mode {
        Single, Multiple
    }
}
