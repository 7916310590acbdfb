/*
 * Exposes a location as source object, line, column, offset, URL and DOM node.
 */
package com.lanlevio.adapter.lemon;

import java.net.URL;

import org.w3c.dom.Node;

public interface SourceLocation {
      Object getSourceObject();

      int getLineNumber();

      int getColumnNumber();

      URL getSystemId2();

      int getOffset();

      Node getNode();
}
