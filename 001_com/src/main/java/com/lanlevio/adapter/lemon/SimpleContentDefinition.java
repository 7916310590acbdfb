/*
 * Endpoint-annotated simpleContent interface with getSimpleContent and extension accessors.
 */
package com.lanlevio.adapter.lemon;

@Endpoint("simpleContent")
public interface SimpleContentDefinition extends HttpRequestApi, XmlWriter
{
    @Endpoint public Restrictable getSimpleContent();
    @Endpoint public ExtensionContract extension();
}
