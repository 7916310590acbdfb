/*
 * Maps one bean property to an element that may use any of several tag names, one per possible
 * type. The constructor fills tagNames in type order and keys a RuntimeBinding by each target's
 * class bi.d. It also takes the first type's tag as defaultTagName and sets nillable if any type
 * is nillable. writeBody chooses a binding from the value's class and passes its tag name and bean
 * info to the writer. findElementAccessor answers acc for any listed tag, and buildLoaders
 * registers one LoaderPair per type. buildLoaders reads ei, which cleanUp sets to null, so it must
 * run before cleanUp.
 */
package com.lanlevio.adapter.lemon;

import com.sun.xml.bind.api.AccessorException;
import com.sun.xml.bind.v2.model.core.PropertyKind;

import java.io.IOException;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;

import org.xml.sax.SAXException;

public final class ElementBeanProperty<BeanT,ValueT> extends BaseElementProperty<BeanT> {

    public final com.sun.xml.bind.v2.runtime.reflect.a<BeanT,ValueT> acc;

    /**
     * Tag names of the possible element types.
     */
    public final QName[] tagNames;
    /**
     * Tag name written for a null value when xsi:nil="true" is emitted.
     */
    public final QualifiedName defaultTagName;
    public final boolean nillable;

    public GenericTypeSource ei;

    /**
     * Keyed by target class. Two types with the same class share one key, and the later type's
     * binding and tag replace the earlier one's.
     */
    public final Map<Class,RuntimeBinding> typeInfoByClass = new HashMap<Class, RuntimeBinding>();

    public ElementBeanProperty( com.sun.xml.bind.v2.runtime.g context, GenericTypeSource ei ) {
        super(context,ei);
        this.acc = ei.getAccessor().n(context);
        this.ei = ei;

        // compute the tag names
        tagNames = new QName[ei.getTypes().size()];
        // Index i of tagNames names the i-th entry of ei.getTypes().
        for( int i=0; i<tagNames.length; i++ )
            tagNames[i] = ei.getTypes().get(i).getTagName();

        // resolve possible type substitutions and build possible type set
        QName tn = null;
        // This local shadows the field until it is copied there after the loop. It ORs every
        // type's flag, so flags false then true give true.
        boolean nillable = false;
        for (TypeMapping2 e : ei.getTypes()) {
            com.sun.xml.bind.v2.runtime.h bi = context.f0(e.getTarget());
            // Only the first type sets tn, so defaultTagName comes from the first entry of
            // ei.getTypes().
            if(tn==null)
                tn = e.getTagName();
            typeInfoByClass.put(bi.d, new RuntimeBinding(context.v.g(e.getTagName()),bi));
            nillable |= e.isNillable();
        }
        this.defaultTagName = context.v.g(tn);
        this.nillable = nillable;
    }

    @Override
    public com.sun.xml.bind.v2.runtime.reflect.a findElementAccessor(String nsUri, String localName) {
        // Both the namespace URI and the local part must match exactly. Every match returns the
        // same acc, and a tag not in tagNames gives null.
        for( QName qn : tagNames )
            if(qn.getNamespaceURI().equals(nsUri) && qn.getLocalPart().equals(localName))
                return acc;
        return null;
    }

    @Override
    public void writeBody( BeanT beanT, com.sun.xml.bind.v2.runtime.l w, Object outerPeer ) throws SAXException, AccessorException, IOException, XMLStreamException {
        ValueT v = acc.g(beanT);
        if (v!=null) {
            Class vc = v.getClass();
            // fall back to the first registered type the value is assignable to
            RuntimeBinding tib = typeInfoByClass.get(vc);
            if(tib==null) {
                // The fallback scans in HashMap iteration order and takes the first key that is a
                // supertype of vc; for example, a key of Number would match an Integer value.
                for (Map.Entry<Class,RuntimeBinding> r : typeInfoByClass.entrySet()) {
                    if(r.getKey().isAssignableFrom(vc)) {
                        tib = r.getValue();
                        break;
                    }
                }
            }

            boolean isNillable;
            // The nil flag passed on is true only when the bean is a JAXBElement whose isNil() is
            // true and at least one type is nillable.
            if( beanT instanceof JAXBElement<?> )
                isNillable = ((JAXBElement<?>)beanT).isNil();
            else
                isNillable = false;

            // With no exact or assignable key, the tag name comes from whichever binding the map
            // iterates first, and the binding passed is the result of w.W.R(Object.class).
            if(tib==null) {
                w.p0(typeInfoByClass.values().iterator().next().tagName,null);
                w.A(v,propertyName,w.W.R(Object.class),isNillable&&nillable);
            } else {
                w.p0(tib.tagName,null);
                w.A(v,propertyName,tib.beanInfo,isNillable&&nillable);
            }

            w.E();
        } else
        if(nillable) {
            // write a empty element tag to emit xsi:nil
            w.p0(defaultTagName,null);
            w.v0();
            w.E();
        }
    }

    @Override
    public void cleanUp() {
        super.cleanUp();
        ei = null;
    }

    @Override
    public void buildLoaders( LoaderBuildContext s, TagLoaderMap<LoaderPair> loaders ) {
        final com.sun.xml.bind.v2.runtime.g grammar = s.context;
        for (TypeMapping2 tm : ei.getTypes()) {
            com.sun.xml.bind.v2.runtime.h bi = grammar.f0((TypeMarker2)tm.getTarget());
            // The flag passed to bi.i is true when the target class is not final.
            com.sun.xml.bind.v2.runtime.unmarshaller.i l = bi.i(grammar,!Modifier.isFinal(bi.d.getModifiers()));
            // Wrapping order matters: the default-value wrapper goes on first, and the nil
            // wrapper, when nillable or s.context.B is true, encloses it.
            if(tm.getDefaultValue()!=null)
                l = new com.sun.xml.bind.v2.runtime.unmarshaller.a(l,tm.getDefaultValue());

            // wrap the loader so that it also accepts <foo xsi:nil="true" />
            if(nillable || s.context.B)
                l = new com.sun.xml.bind.v2.runtime.unmarshaller.z.b(l,acc);

            // Each tag gets its own loader, but every LoaderPair shares the single acc.
            loaders.put(tm.getTagName(),new LoaderPair(l,acc));
        }
    }

    @Override
    public PropertyKind getKind() {
        return PropertyKind.ELEMENT;
    }

    @Override
    public void reset(BeanT o) throws AccessorException {
        acc.o(o,null);
    }

    @Override
    public String getIdValue(BeanT o) {
        // Always null: this property supplies no ID value.
        return null;
    }
}
