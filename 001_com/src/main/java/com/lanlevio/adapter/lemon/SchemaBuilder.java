/*
 * Fluent schema builder. Each with method returns SchemaBuilder so calls can be chained. imports
 * and root are marked Endpoint, and the setters are marked NamespacedMethod. withLang alone names
 * a namespace, the standard XML one that holds the lang attribute.
 */
package com.lanlevio.adapter.lemon;

@Endpoint("schema")
public interface SchemaBuilder extends XmlElementProvider, XmlWriter {
    @Endpoint("import")
    ImportBuilder imports();

    @NamespacedMethod
    SchemaBuilder withName(String name);

    @NamespacedMethod
    SchemaBuilder withType(String type);

    @NamespacedMethod
    SchemaBuilder withId(String id);

    @NamespacedMethod(ns = "http://www.w3.org/XML/1998/namespace")
    SchemaBuilder withLang(String lang);

    @NamespacedMethod
    SchemaBuilder withDescription(String description);

    @Endpoint
    RootElement root();

    @NamespacedMethod
    SchemaBuilder withVersion(String number);

    @NamespacedMethod
    SchemaBuilder withValues(String[] values);

    @NamespacedMethod
    SchemaBuilder withTitle(String title);

    @NamespacedMethod
    SchemaBuilder withTags(String[] tags);

    @NamespacedMethod
    SchemaBuilder withRef(String ref);
}
