/*
 * Combines four interfaces into one type annotated with ElementName "extension".
 */
package com.lanlevio.adapter.lemon;

@ElementName("extension")
public interface ExtensionPlugin extends StateListener, DataSourceExtensionHandler, ImportSaver, XmlWriter {
}
