/*
 * Copies namespace prefix bindings into marshaller when run. It takes a namespace context from an
 * XMLStreamWriter, from an XMLEventWriter or from a NamespaceContext given directly, and for each
 * URI in marshaller.W.w.a that the context binds to a prefix it calls marshaller.t with that URI
 * and prefix.
 */
package com.lanlevio.adapter.lemon;

import com.sun.xml.bind.v2.runtime.l;

import javax.xml.namespace.NamespaceContext;
import javax.xml.stream.XMLEventWriter;
import javax.xml.stream.XMLStreamWriter;

public final class NamespaceBinderTask implements Runnable {

    public final XMLStreamWriter streamWriter;
    public final XMLEventWriter eventWriter;
    public final NamespaceContext namespaceContext;
    public final l marshaller;

    public NamespaceBinderTask(XMLStreamWriter streamWriter, l marshaller) {
        this.streamWriter = streamWriter;
        eventWriter = null;
        namespaceContext = null;
        this.marshaller = marshaller;
    }

    public NamespaceBinderTask(XMLEventWriter eventWriter, l marshaller) {
        streamWriter = null;
        this.eventWriter = eventWriter;
        namespaceContext = null;
        this.marshaller = marshaller;
    }

    public NamespaceBinderTask(NamespaceContext namespaceContext, l marshaller) {
        streamWriter = null;
        eventWriter = null;
        this.namespaceContext = namespaceContext;
        this.marshaller = marshaller;
    }

    @Override
    public void run() {
        // Each constructor sets one source and nulls the others, so a null argument, or a writer
        // that returns no context, makes run return without calling marshaller.
        NamespaceContext nsContext = namespaceContext;
        if (streamWriter != null) {
            nsContext = streamWriter.getNamespaceContext();
        }
        if (eventWriter != null) {
            nsContext = eventWriter.getNamespaceContext();
        }
        if (nsContext == null) {
            return;
        }
        for (String nsURI : marshaller.W.w.a) {
            String prefix = nsContext.getPrefix(nsURI);
            if (prefix != null) {
                marshaller.t(nsURI, prefix);
            }
        }
    }
}
