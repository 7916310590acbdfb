/*
 * XML writer for the appinfo element; withParam returns an AppInfoApi so calls chain.
 */
package com.lanlevio.adapter.lemon;

@ElementTag("appinfo")
public abstract interface AppInfoApi extends XmlWriter {
    @NamespacedMethod
    public abstract AppInfoApi withParam(String queryValue);
}
