/*
 * Combines HttpRequestApi, ResponseListener, ChainableBuilder and XmlWriter into one type and adds
 * no members.
 */
package com.lanlevio.adapter.lemon;

public interface CompositeListener extends HttpRequestApi, ResponseListener, ChainableBuilder, XmlWriter {
}
