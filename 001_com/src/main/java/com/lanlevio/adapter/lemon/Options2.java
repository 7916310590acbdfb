/*
 * Plain options object with public fields and a nested Builder that mirrors every field. Callers
 * chain Builder setters and call build, which copies each builder field into a new Options2.
 */
package com.lanlevio.adapter.lemon;

public class Options2 {
    public String name;
    public int type;
    public int count;
    /**
     * Both flags default to true here and in the Builder, so an object built without setEnabled or
     * setVisible keeps them on; numbers default to 0 and strings to null.
     */
    public boolean enabled = true;
    public boolean visible = true;
    public int level;
    public String tag;
    public String extra;

    public static class Builder {
        public String name;
        public int type;
        public int count;
        public boolean enabled = true;
        public boolean visible = true;
        public int level;
        public String tag;
        public String extra;

        /**
         * Returns a fresh instance on each call, so one builder can produce several independent
         * objects and later setter calls do not affect objects already built.
         */
        public Options2 build() {
            Options2 options = new Options2();
            options.name = this.name;
            options.type = this.type;
            options.count = this.count;
            options.enabled = this.enabled;
            options.visible = this.visible;
            options.level = this.level;
            options.tag = this.tag;
            options.extra = this.extra;
            return options;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setVisible(boolean visible) {
            this.visible = visible;
            return this;
        }

        public Builder setCount(int count) {
            this.count = count;
            return this;
        }

        public Builder setLevel(int level) {
            this.level = level;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }
    }
}
