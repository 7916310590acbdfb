/*
 * A SAX Locator that also exposes a richer SourceLocation. Its nested LocationSnapshot copies
 * every value from another locator when it is built, so the recorded position stays fixed after
 * the source locator moves on.
 */
package com.lanlevio.adapter.lemon;

import java.net.URL;

import org.w3c.dom.Node;
import org.xml.sax.Locator;

public interface LocationAwareLocator extends Locator {
  SourceLocation getLocation();

  /**
   * Acts both as the locator and as its own SourceLocation, so a single object carries the SAX
   * fields and the extended fields.
   */
  public static final class LocationSnapshot implements LocationAwareLocator, SourceLocation {
    public final int columnNumber;
    public final int lineNumber;
    public final String systemId;
    public final String publicId;
    public final int offset;
    public final URL url;
    public final Object sourceObject;
    public final Node node;

    /**
     * Line, column and the two string ids come from the locator itself; offset, URL, source object
     * and node come from copy.getLocation(). A null location therefore throws NullPointerException
     * here.
     */
    public LocationSnapshot(LocationAwareLocator copy) {
      this.columnNumber = copy.getColumnNumber();
      this.lineNumber = copy.getLineNumber();
      this.systemId = copy.getSystemId();
      this.publicId = copy.getPublicId();
      SourceLocation copyLoc = copy.getLocation();
      this.offset = copyLoc.getOffset();
      // The URL-typed system id is copied separately from the String system id above, and the two
      // getters return each one unchanged.
      this.url = copyLoc.getSystemId2();
      this.sourceObject = copyLoc.getSourceObject();
      this.node = copyLoc.getNode();
    }

    @Override
    public Object getSourceObject() {
      return this.sourceObject;
    }

    @Override
    public URL getSystemId2() {
      return this.url;
    }

    @Override
    public Node getNode() {
      return this.node;
    }

    @Override
    public int getColumnNumber() {
      return this.columnNumber;
    }

    @Override
    public int getLineNumber() {
      return this.lineNumber;
    }

    /**
     * Returns this object, because the snapshot already implements SourceLocation with the copied
     * values.
     */
    @Override
    public SourceLocation getLocation() {
      return this;
    }

    @Override
    public int getOffset() {
      return this.offset;
    }

    @Override
    public String getPublicId() {
      return this.publicId;
    }

    @Override
    public String getSystemId() {
      return this.systemId;
    }
  }
}
