/*
 * Two boolean options made through Factory, which starts with primary true and secondary false.
 * Its setters return the factory so calls can be chained, and build copies both flags into a new
 * FeatureOptions.
 */
package com.lanlevio.adapter.lemon;

public class FeatureOptions {

    public boolean primary;

    public boolean secondary;

    public boolean getPrimary() { return primary; }

    public boolean getSecondary() { return secondary; }

    public static final class Factory {

        public boolean primary;

        public boolean secondary;

        public Factory() {
            this.primary = true;
            this.secondary = false;
        }

        public final Factory setPrimary(boolean primary) {
            this.primary = primary;
            return this;
        }


        public final Factory setSecondary(boolean secondary) {
            this.secondary = secondary;
            return this;
        }

        public final FeatureOptions build() {
            return new FeatureOptions(this);
        }
    }

    /**
     * For example, new Factory().setSecondary(true).build() yields primary true and secondary
     * true.
     */
    public FeatureOptions(Factory builder) {
        primary = builder.primary;
        secondary = builder.secondary;
    }

}
