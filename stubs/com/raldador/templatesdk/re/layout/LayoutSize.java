/* Stand-in for the Raldador template renderer ad SDK (not served): loads no ad, reports no fill. */
package com.raldador.templatesdk.re.layout;

public class LayoutSize {
    public final int width;
    public final int height;

    private LayoutSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static LayoutSize of(int width, int height) {
        return new LayoutSize(width, height);
    }
}
