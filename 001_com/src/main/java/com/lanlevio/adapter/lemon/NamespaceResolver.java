/*
 * Extends the standard XML NamespaceContext with name resolution and a namespace lookup by URI and
 * prefix.
 */
package com.lanlevio.adapter.lemon;

import javax.xml.namespace.NamespaceContext;

public interface NamespaceResolver extends NamespaceContext {
   String resolveName(String name, String uri, boolean namespaceAware);

   int getNamespaceIndex(@ParamName String uri, @ParamName String prefix);
}
