/*
 * Both add methods return ImportBuilder, so package and import calls can be chained on one
 * builder.
 */
package com.lanlevio.adapter.lemon;

/**
 * Writer for {@code import} elements.
 */
@ElementName("import")
public interface ImportBuilder extends HttpRequestApi, XmlWriter {
    @NamespacedMethod
    ImportBuilder addPackage(String string);

    @NamespacedMethod
    ImportBuilder addImport(String value);


}
