/*
 * Wraps an XmlSchemaInfo annotation together with a location node and answers each annotation
 * member by delegating to the wrapped instance. newInstance builds a new wrapper for another
 * location, casting the annotation to XmlSchemaInfo, which fails with ClassCastException for other
 * types. annotationType reports XmlSchemaInfo and getAnnotation returns the wrapped original.
 */
package com.lanlevio.adapter.lemon;

import java.lang.annotation.Annotation;

import javax.xml.bind.annotation.XmlNsForm;

public final class XmlNsAnnotationWrapper extends TypeAnnotationLocation implements XmlSchemaInfo {

    public final XmlSchemaInfo delegate;

    public XmlNsAnnotationWrapper(LocatedNode localizable, XmlSchemaInfo xmlNs) {
        super(localizable);
        this.delegate = xmlNs;
    }

    @Override
    public TypeAnnotationLocation newInstance(LocatedNode localizable, Annotation wrapper) {
        return new XmlNsAnnotationWrapper(localizable, (XmlSchemaInfo) wrapper);
    }

    @Override
    public String location() {
        return this.delegate.location();
    }

    @Override
    public XmlNsForm elementFormDefault() {
        return this.delegate.elementFormDefault();
    }

    @Override
    public XmlNsForm attributeFormDefault() {
        return this.delegate.attributeFormDefault();
    }

    @Override
    public XmlNsInfo[] xmlns() {
        return this.delegate.xmlns();
    }

    @Override
    public String namespace() {
        return this.delegate.namespace();
    }

    @Override
    public Class<XmlSchemaInfo> annotationType() {
        return XmlSchemaInfo.class;
    }

    @Override
    public Annotation getAnnotation() {
        return this.delegate;
    }
}
