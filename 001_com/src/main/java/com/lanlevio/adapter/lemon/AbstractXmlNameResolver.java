package com.lanlevio.adapter.lemon;

import com.sun.xml.bind.v2.model.impl.g;
import com.sun.xml.bind.v2.model.impl.s;

import javax.xml.namespace.QName;

public abstract class AbstractXmlNameResolver<TypeT, ClassDeclT, FieldT, MethodT> implements TypedAccessor<TypeT, ClassDeclT>, LocatedNode {
    public final LocatedNode owner;
    public g<TypeT, ClassDeclT, FieldT, MethodT> model;
    public final s<TypeT, ClassDeclT, FieldT, MethodT> modelContext;

    public AbstractXmlNameResolver(g<TypeT, ClassDeclT, FieldT, MethodT> model, LocatedNode owner) {
        this.model = model;
        this.modelContext = model.a;
        this.owner = owner;
    }

    @Override
    public LocatedNode getParent() {
        return this.owner;
    }

    public void release() {
        this.model = null;
    }

    public final AnnotationAccessor<TypeT, ClassDeclT, FieldT, MethodT> getAnnotationReader() {
        return modelContext.b;
    }

    public final ModelNavigator<TypeT, ClassDeclT, FieldT, MethodT> getNavigator() {
        return modelContext.a;
    }

    public final QName getElementName(ClassDeclT clazz) {
        XmlElementAnnotation ea = getAnnotationReader().b(XmlElementAnnotation.class, clazz, this);
        if (ea == null) return null;

        String localPart = ea.name();
        if (localPart.equals("##default"))
            localPart = NameConverter.a.convert(getNavigator().getClassName(clazz));

        String nsUri = ea.namespace();
        if (nsUri.equals("##default")) {
            XmlSchemaAnnotation xs = getAnnotationReader().n(XmlSchemaAnnotation.class, clazz, this);
            if (xs != null)
                nsUri = xs.namespace();
            else
                nsUri = model.e;
        }

        return new QName(nsUri.intern(), localPart.intern());
    }

    public final QName getAttributeName(ClassDeclT clazz) {
        AnnotationSpec spec = getAnnotationReader().b(AnnotationSpec.class, clazz, this);
        return resolveName(clazz, spec);
    }

    public final QName resolveName(ClassDeclT clazz, AnnotationSpec spec) {
        String name = "##default";
        String ns = "##default";

        if (spec != null) {
            ns = spec.namespace();
            name = spec.name();
        }

        if (name.length() == 0)
            return null;

        if (name.equals("##default"))
            name = NameConverter.a.convert(getNavigator().getClassName(clazz));

        if (ns.equals("##default")) {
            XmlSchemaAnnotation xs = getAnnotationReader().n(XmlSchemaAnnotation.class, clazz, this);
            if (xs != null)
                ns = xs.namespace();
            else
                ns = model.e;
        }

        return new QName(ns.intern(), name.intern());
    }
}
