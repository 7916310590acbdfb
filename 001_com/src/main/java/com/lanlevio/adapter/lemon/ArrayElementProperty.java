package com.lanlevio.adapter.lemon;

import com.sun.xml.bind.api.AccessorException;
import com.sun.xml.bind.v2.model.core.PropertyKind;
import com.sun.xml.bind.v2.runtime.reflect.Lister;
import com.sun.xml.bind.v2.runtime.unmarshaller.t;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.JAXBException;
import javax.xml.stream.XMLStreamException;

import org.xml.sax.SAXException;

/**
 * Element property holding an array or list; each item is written under the tag
 * registered for its class.
 */
public abstract class ArrayElementProperty<BeanT,ListT,ItemT> extends ArrayPropertyBase<BeanT,ListT,ItemT> {

    /**
     * Item class (boxed for primitives) to its tag name and bean info.
     */
    public final Map<Class, RuntimeBinding> elementInfos = new HashMap<>();

    /**
     * Type mapping to its bean info, used to build the item unmarshallers.
     */
    public Map<XmlElementNode<Type,Class>, com.sun.xml.bind.v2.runtime.h> propertyBridges = new HashMap<>();

    /**
     * Read by buildChildLoaders, so loaders must be built before cleanUp nulls it.
     */
    public GenericTypeSource propertyInfoSet;

    /**
     * Tag name of the first nillable type mapping, used for null items. Otherwise null.
     */
    public final QualifiedName defaultTagName;

    /**
     * A later mapping for the same boxed class overwrites an earlier one in elementInfos.
     * defaultTagName keeps only the first nillable tag.
     */
    public ArrayElementProperty(com.sun.xml.bind.v2.runtime.g grammar, GenericTypeSource prop) {
        super(grammar, prop, prop.getWrapperTagName(), prop.isWrapperNillable());

        this.propertyInfoSet = prop;

        // map each item class to its tag name and bean info
        QualifiedName td = null;
        for (TypeMapping2 ei : prop.getTypes()) {
            final Class javaType = (Class)ei.getTarget().getType();
            // Boxed so that lookups by an item's runtime class, which is never primitive, still
            // find primitive mappings.
            Class boxedType = javaType.isPrimitive() ? PrimitiveTypes.primitiveToBox.get(javaType) : javaType;

            final com.sun.xml.bind.v2.runtime.h beanb = grammar.f0(ei.getTarget());
            RuntimeBinding info = new RuntimeBinding(grammar.v.g(ei.getTagName()), beanb);

            elementInfos.put(boxedType, info);
            propertyBridges.put(ei, beanb);
            if(ei.isNillable() && td==null) td = info.type;
        }

        defaultTagName = td;
    }

    @Override
    public com.sun.xml.bind.v2.runtime.reflect.a getElementAccessor( String namespaceUri, String nameLocal ) {
        QualifiedName qn;

        if((qn = this.wrapperTagName) != null) {
            if (qn.matches(namespaceUri,nameLocal)) return accessor;
        } else {

            for (RuntimeBinding ri : elementInfos.values()) {
                if (ri.type.matches(namespaceUri, nameLocal)) {
                    return new ListAccessor<>(accessor, lister);
                }
            }
        }
        return null;
    }

    /**
     * After this, createItemUnmarshaller and buildChildLoaders fail because the maps they read are
     * null.
     */
    @Override
    public void cleanUp() {
        super.cleanUp();
        // release references that are no longer needed
        propertyBridges = null;
        propertyInfoSet = null;
    }


    @Override
    public void buildChildLoaders(LoaderChainState state, TagLoaderMap<LoaderPair> loaders) {
        // One offset is shared by every item loader, so items under different tags collect into
        // the same list.
        final int len = state.allocateOffset();
        final ArrayPropertyBase.ItemsLoader spawner = new ArrayPropertyBase.ItemsLoader(len);

        for (TypeMapping2 typeMapping : propertyInfoSet.getTypes()) {
            final QualifiedName tagName = state.grammar.v.g(typeMapping.getTagName());
            com.sun.xml.bind.v2.runtime.unmarshaller.i chain = createItemUnmarshaller(state, typeMapping);

            if (typeMapping.isNillable() || state.grammar.B) {
                chain = new com.sun.xml.bind.v2.runtime.unmarshaller.z.a(chain);
            }

            // The default-value wrapper goes outermost, around any nil handling.
            if (typeMapping.getDefaultValue() != null) {
                // wrap the chain so that the default value is applied
                chain = new com.sun.xml.bind.v2.runtime.unmarshaller.a(chain, typeMapping.getDefaultValue());
            }

            loaders.put(tagName, new LoaderPair(chain, spawner));
        }
    }

    @Override
    public void serializeItems(BeanT bean, com.sun.xml.bind.v2.runtime.l context, ListT value)
            throws IOException, XMLStreamException, SAXException, AccessorException {

        ItemIterator<ItemT> itr = lister.h(value, context);

        // For this iterator type, the class used for lookup comes from its a() result, not from
        // the item.
        boolean isLister = itr instanceof Lister.f;
        while (itr.hasNext()) {

            try {

                final ItemT itemT = itr.next();
                if (itemT != null) {
                    Class<?> itemType = itemT.getClass();
                    if (isLister)
                        itemType = ((Lister.f) itr).a().getClass();

                    // look up the binding of the class or of its nearest superclass
                    RuntimeBinding slot = elementInfos.get(itemType);
                    // Walks superclasses only, never interfaces. The loop ends once getSuperclass
                    // returns null past Object.
                    while (slot == null && itemType != null) {
                        itemType = itemType.getSuperclass();
                        slot = elementInfos.get(itemType);
                    }

                    if (slot == null) {
                        // Uses whichever entry the HashMap yields first. At least one mapping must
                        // exist, or next() throws.
                        context.p0(elementInfos.values().iterator().next().type, null);
                        context.A(itemT, propertyName, context.W.R(Object.class), false);
                    } else {
                        context.p0(slot.type, null);
                        unmarshalItem(slot.loader, itemT, context);
                    }

                    context.E();

                } else if (this.defaultTagName != null) {
                    context.p0(this.defaultTagName, null);
                    context.v0();
                    context.E();
                }

            } catch (JAXBException e) {
                // The catch sits inside the loop, so once g0 returns, the next item is processed.
                context.g0(propertyName, e);
            }
        }
    }

    /**
     * Creates the unmarshaller for one item of the array.
     */
    public final com.sun.xml.bind.v2.runtime.unmarshaller.i createItemUnmarshaller(LoaderChainState context, TypeMapping2 ei) {
        // Non-reference items need propertyBridges, so this must run before cleanUp.
        if (PropertyWriterFactory.isSingleReference(ei.getSource())) {
            ValueAdapter adapter = ei.getValueAdapter();
            return new t(adapter);
        } else {
            return propertyBridges.get(ei).i(context.grammar, true);
        }
    }

    /**
     * Writes one item of the array.
     *
     * @param loader
     *      The bean info registered for the item's class.
     * @param item
     *      A non-null item of the array that is being marshalled.
     */
    public abstract void unmarshalItem(com.sun.xml.bind.v2.runtime.h loader, ItemT item, com.sun.xml.bind.v2.runtime.l context) throws SAXException, AccessorException, IOException, XMLStreamException;

    @Override
    public final PropertyKind getKind() {
        return PropertyKind.ELEMENT;
    }
}
