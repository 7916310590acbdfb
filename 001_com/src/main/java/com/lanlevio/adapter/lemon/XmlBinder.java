/*
 * Abstract contract for binding Java objects to XML nodes of a caller-chosen node type, given as
 * the type parameter XmlNode. Implementations unmarshal nodes into objects or JAXBElements and
 * marshal objects into new, existing or appended nodes. They also expose the binding context,
 * named properties and a validation Schema.
 */
package com.lanlevio.adapter.lemon;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.PropertyException;
import javax.xml.validation.Schema;

public abstract class XmlBinder<XmlNode> {
    public abstract BinderContext getContext() throws JAXBException;
    
    public abstract void setContext(BinderContext context) throws JAXBException;
    
    public abstract Object getProperty(String name) throws PropertyException;
    
    public abstract void setProperty(String name, Object value) throws PropertyException;
    
    public abstract <T> JAXBElement<T> unmarshalElement(XmlNode node, Class<T> type) throws JAXBException;
    
    public abstract Object unmarshalFragment(XmlNode node) throws JAXBException;
    
    public abstract XmlNode marshalToNode(Object value) throws JAXBException;
    
    public abstract void marshalInto(Object value, XmlNode node) throws JAXBException;
    
    public abstract XmlNode marshalAppend(Object value, XmlNode node) throws JAXBException;
    
    public abstract Schema getSchema();
    
    public abstract void setSchema(Schema schema);
    
    /**
     * Unlike unmarshalFragment and unmarshalValue, this method and toNode declare no checked
     * JAXBException.
     */
    public abstract Object unmarshal(XmlNode node);
    
    public abstract Object unmarshalValue(XmlNode node) throws JAXBException;
    
    public abstract XmlNode toNode(Object value);
}
