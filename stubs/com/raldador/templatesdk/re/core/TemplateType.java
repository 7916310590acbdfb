/* Stand-in for the Raldador template renderer ad SDK (not served): loads no ad, reports no fill. */
package com.raldador.templatesdk.re.core;

public enum TemplateType {
    NATIVE;

    public interface CreatorFactory {
        ArchiveCreator create(RenderContext renderContext);
    }

    public final CreatorFactory creatorFactory = renderContext -> new ArchiveCreator(this);
}
