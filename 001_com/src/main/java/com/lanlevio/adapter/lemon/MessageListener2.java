/*
 * Callback interface that receives text messages and extends XmlWriter.
 */
package com.lanlevio.adapter.lemon;

public interface MessageListener2 extends XmlWriter {

    @NamespacedMethod
    void onMessage(String text);
}
