/*
 * Reflection-based model builder together with a factory for value adapters. The builder fixes its
 * type parameters to java.lang.reflect types, creates reflection-backed info objects in its
 * overrides and narrows inherited results by casting. buildAdapterType starts from a mapping's
 * target mapper and wraps it in adapters chosen by the source element schema, returning a shared
 * adapter in two cases.
 */
package com.lanlevio.adapter.lemon;

import com.sun.xml.bind.api.AccessorException;
import com.sun.xml.bind.v2.model.core.ID;
import com.sun.xml.bind.v2.runtime.IllegalAnnotationException;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Map;

import javax.activation.MimeType;
import javax.xml.namespace.QName;

import org.xml.sax.SAXException;

public class JaxbModelBuilder extends com.sun.xml.bind.v2.model.impl.g<Type, Class, Field, Method> {
    @Nullable
    public final com.sun.xml.bind.v2.runtime.g context;

    public JaxbModelBuilder(com.sun.xml.bind.v2.runtime.g context, ReflectionTypeVisitor navigator, Map<Class, Class> rootClasses, String defaultNamespaceRemap) {
        super(navigator, Navigators.REFLECTION, rootClasses, defaultNamespaceRemap);
        this.context = context;
    }

    @Override
    public ReflectionClassInfo f(LocatedNode owner, Type typeToken) {
        return new ReflectionClassInfo(this, owner, (Class) typeToken);
    }

    @Override
    public ClassInfo k(Class c, LocatedNode owner) {
        // k, l and r only narrow the inherited result by a cast, which throws if the superclass
        // returns a different subclass.
        return (ClassInfo) super.k(c, owner);
    }

    @Override
    public com.sun.xml.bind.v2.model.impl.l g(Class aClass, LocatedNode owner) {
        return new com.sun.xml.bind.v2.model.impl.l(this, owner, aClass);
    }

    @Override
    public ClassInfo l(Class c, boolean f, LocatedNode owner) {
        return (ClassInfo) super.l(c, f, owner);
    }

    @Override
    public com.sun.xml.bind.v2.model.impl.m h(com.sun.xml.bind.v2.model.impl.j<Type, Class, Field, Method> parentClass, Method method) throws IllegalAnnotationException {
        return new com.sun.xml.bind.v2.model.impl.m(this, parentClass, method);
    }

    @Override
    public com.sun.xml.bind.v2.model.impl.o i(Class clazz, LocatedNode owner) {
        return new com.sun.xml.bind.v2.model.impl.o<>(this, owner, clazz);
    }

    @Override
    public TypeInfoSet2 r() {
        return (TypeInfoSet2) super.r();
    }

    @Override
    public RuntimeTypeInfoSet j() {
        // A fresh RuntimeTypeInfoSet is created from the inherited field b on each call.
        return new RuntimeTypeInfoSet(b);
    }

    /**
     * The mapper sits innermost and the ID, MIME, list and schema-type adapters wrap it outward in
     * that order. Example: an ID that is also a list gives
     * CompositeTransducer(IdValueAdapter(mapper)). IDREF, and a schema type of anySimpleType,
     * return k.Z and discard any wrapping done so far.
     */
    public static ValueAdapter buildAdapterType(TypeMapping mapping) {
        ValueAdapter t = mapping.getTarget().getMapper();
        ElementSchema def = mapping.getSource();
        ID id = def.id();
        if (id == ID.IDREF)
            return com.sun.xml.bind.v2.model.impl.k.Z;

        if (id == ID.ID)
            t = new IdValueAdapter<Object>(t);

        MimeType mt = def.getMimeType();
        if (mt != null) t = new MimeTypeAwareAdapter<Object>(t, mt);

        if (def.isList())    // adapt list transducer
            t = new CompositeTransducer<Object>(t);

        if (def.getSchemaType() != null) {
            // QName.equals compares namespace URI and local part, so only the XML Schema
            // anySimpleType name takes this branch.
            if (def.getSchemaType().equals(anySimpleTypeName())) {
                return com.sun.xml.bind.v2.model.impl.k.Z;
            }
            t = new SchemaTypeAdapter<Object>(t, def.getSchemaType());
        }
        return t;
    }

    public static QName anySimpleTypeName() {
        return new QName("http://www.w3.org/2001/XMLSchema", "anySimpleType");
    }

    /**
     * Only parse is overridden; the other operations come from DelegatingTypeAdapter.
     */
    public static final class IdValueAdapter<ValueT> extends DelegatingTypeAdapter<ValueT> {

        public IdValueAdapter(ValueAdapter<ValueT> core) {
            super(core);
        }

        @Override
        public ValueT parse(CharSequence lexical) throws AccessorException, SAXException {
            // Both the call on u.O() and the delegate get the trimmed text, so " a1 " is handled
            // as "a1".
            String normal = WhitespaceUtils.trimWhitespace(lexical).toString();
            com.sun.xml.bind.v2.runtime.unmarshaller.u.O().B(normal);
            return delegate.parse(normal);
        }
    }
}
