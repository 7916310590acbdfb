/*
 * Element contract whose withName returns an element renamed to the given QName.
 */
package com.lanlevio.adapter.lemon;

import javax.xml.namespace.QName;

public interface NamedElement extends SettingsProvider, XmlWriter {
    @NamespacedMethod
    NamedElement withName(QName qName);
}
