/* Stand-in for the quaterel timeline widget's ColorType (vendor, not served on Maven Central): how a
 * record block is coloured (plan recording or motion event). */
package com.quaterel.timeline.constant;

public enum ColorType {
    NORMAL(0xFF3D9BFF), MOTION(0xFFFF9A1F);

    public final int color;

    ColorType(int color) {
        this.color = color;
    }
}
