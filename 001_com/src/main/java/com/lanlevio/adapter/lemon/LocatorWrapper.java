/*
 * Adapts a SAX Locator to LocationAwareLocator: line, column, public and system ids are read from
 * the wrapped locator on each call, and getLocation builds a new LocatorLocation around it every
 * time.
 */
package com.lanlevio.adapter.lemon;

import org.xml.sax.Locator;

public class LocatorWrapper implements LocationAwareLocator {

    public final Locator locator;

    public LocatorWrapper( Locator locator ) {
        this.locator = locator;
    }

    @Override
    public int getColumnNumber() {
        return locator.getColumnNumber();
    }

    @Override
    public int getLineNumber() {
        return locator.getLineNumber();
    }

    @Override
    public SourceLocation getLocation() {
        return new LocatorLocation( locator );
    }

    @Override
    public String getPublicId() {
        return locator.getPublicId();
    }

    @Override
    public String getSystemId() {
        return locator.getSystemId();
    }
}
