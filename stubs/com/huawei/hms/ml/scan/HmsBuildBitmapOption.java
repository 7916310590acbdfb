/* Stand-in for HMS Scan Kit's HmsBuildBitmapOption (not served on Maven Central): margin (in modules)
 * and colours of a generated code bitmap. */
package com.huawei.hms.ml.scan;

public class HmsBuildBitmapOption {
    public final int margin, color, background;

    HmsBuildBitmapOption(int margin, int color, int background) {
        this.margin = margin;
        this.color = color;
        this.background = background;
    }

    public static class Creator {
        private int margin = 1, color = 0xFF000000, background = 0xFFFFFFFF;

        public Creator setBitmapMargin(int margin) {
            this.margin = margin;
            return this;
        }

        public Creator setBitmapBackgroundColor(int background) {
            this.background = background;
            return this;
        }

        public HmsBuildBitmapOption create() {
            return new HmsBuildBitmapOption(margin, color, background);
        }
    }
}
