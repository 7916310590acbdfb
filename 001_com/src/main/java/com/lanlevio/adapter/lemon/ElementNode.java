/*
 * XML writer node exposing an element builder plus header, footer, body and tail parts as
 * endpoints.
 */
package com.lanlevio.adapter.lemon;

public interface ElementNode extends XmlWriter {
    @Endpoint
    ElementBuilder element();

    @Endpoint
    CompositeListener getHeader();

    @Endpoint
    CompositeListener getFooter();

    @Endpoint
    TaggedServiceContract getBody();

    @Endpoint
    CompositeListener getTail();
}
