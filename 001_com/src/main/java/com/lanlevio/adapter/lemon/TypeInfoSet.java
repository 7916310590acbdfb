/*
 * Read-only lookup contract over a set of bound type information, generic over four type
 * parameters passed through to its navigator. Lookups work by class, by qualified name within a
 * scope and by namespace. writeSchema emits a schema to a Result and may fail with JAXBException.
 */
package com.lanlevio.adapter.lemon;

import java.util.Map;

import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.namespace.QName;
import javax.xml.transform.Result;

public interface TypeInfoSet<T,C,F,M> {

    TypeNavigator<T, C, F, M> getNavigator();

    ContentTypeInfo<T, C> getClassInfo(C type);

    /**
     * Resolves an element by its qualified name within the given scope.
     */
    TypeNode<T, C> getElementInfo(C scope, QName qName);

    Map<QName, ? extends TypeNode<T, C>> getElementInfosByType(C scope);

    Map<C, ? extends TypedNodeSource<T, C>> getClassInfos();

    Iterable<? extends TypeNode<T, C>> getElementInfos();

    Map<? extends T, ? extends ConverterWrapper<T, C>> getEnumLeafInfos();

    Map<T, ? extends XmlTypedType<T, C>> getTypeInfos();

    ContentTypeInfo<T, C> getAnyType();

    Map<C, ? extends PropertyOwnerDescriptor<T, C>> getLeafInfos();

    Map<String, String> getXmlNsPrefixes();

    /**
     * Namespace queries return an XmlNsForm for the given namespace string.
     */
    XmlNsForm getNamespaceForm(String namespace);

    XmlNsForm getElementFormDefault(String namespace);

    ContentTypeInfo<T, C> getTypeInfo(T type);

    ContentTypeInfo<T, C> getTypeInfoOf(ResolvedBinding<T, C> binding);

    Map<String, String> getNamespaceBindings(String namespace);

    void writeSchema(Result resultObject) throws JAXBException;
}
