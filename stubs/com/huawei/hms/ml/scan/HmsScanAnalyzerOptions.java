/* Stand-in for HMS Scan Kit's HmsScanAnalyzerOptions (not served on Maven Central): decode settings. */
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {
    public final int[] types;
    public final boolean photoMode;

    HmsScanAnalyzerOptions(int[] types, boolean photoMode) {
        this.types = types;
        this.photoMode = photoMode;
    }

    public static class Creator {
        private int[] types = {HmsScanBase.ALL_SCAN_TYPE};
        private boolean photoMode;

        public Creator setHmsScanTypes(int type, int... more) {
            types = new int[more.length + 1];
            types[0] = type;
            System.arraycopy(more, 0, types, 1, more.length);
            return this;
        }

        public Creator setPhotoMode(boolean photoMode) {
            this.photoMode = photoMode;
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions(types, photoMode);
        }
    }
}
