/* Stand-in for the Raldador template renderer ad SDK (not served): loads no ad, reports no fill. */
package com.raldador.templatesdk.re.core;

/** Builds a template archive for an ad; no template engine ships here, so creating always fails. */
public class ArchiveCreator {
    private final TemplateType type;

    ArchiveCreator(TemplateType type) {
        this.type = type;
    }

    public ComponentArchive create(AdContext adContext) throws RenderException {
        throw new RenderException("no " + type + " template engine");
    }
}
