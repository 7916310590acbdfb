/*
 * Supplies SdkComponent objects built from the JyConfig given at construction. Each create call
 * returns a new component.
 */
package cn.ad.code;

import cn.jy.ad.sdk.model.JyConfig;

public class SessionFactory implements SessionSupplier {
    public final JyConfig config;

    public SessionFactory(JyConfig config) {
        this.config = config;
    }

    @Override
    public SdkComponent create() {
        return new SdkComponent(config);
    }
}
