/*
 * Single contract that combines ExtensionBase, ExtensionEvents and XmlWriter, tagged with the
 * extension marker annotation.
 */
package com.lanlevio.adapter.lemon;

@ExtensionMarker("extension")
public interface ExtensionContract extends ExtensionBase, ExtensionEvents, XmlWriter {

}
