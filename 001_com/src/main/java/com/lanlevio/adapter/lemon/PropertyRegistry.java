/*
 * Holds an ordered list of deserializable properties. applyProperties feeds each property, in list
 * order, a parser obtained from the TokenSource and returns the same bean. resolveProperties
 * rebuilds the list in place with each property renamed through the NameResolver. It also swaps in
 * a new value deserializer whenever the existing one returns a different instance for the
 * resolver.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Keeps a list of properties and replays buffered tokens into each of them.
 */
public class PropertyRegistry {
  public final ArrayList<PropertyBase> properties = new ArrayList<>();

  public Object applyProperties(JsonParser p, DeserializationContext ctxt, Object bean, TokenSource handler) throws IOException, JsonProcessingException {
    // The size is read once, so properties added during the loop are not visited.
    for(int i = 0, len = properties.size(); i < len; i++){
      PropertyBase property = properties.get(i);
      // A new parser is requested for every property rather than one being shared across the loop.
      JsonParser inputParser = handler.asParser();
      inputParser.x0();
      property.deserializeAndSet(inputParser, ctxt, bean);
    }
    return bean;
  }

  public void resolveProperties(NameResolver resolver) {
    // Copying before clearing lets the loop read the old entries while the field is refilled in
    // the same order.
    ArrayList<PropertyBase> props = new ArrayList(this.properties);
    properties.clear();
    for(Iterator<PropertyBase> it = props.iterator(); it.hasNext(); ) {
      PropertyBase prop = it.next();
      // withName returns a property that replaces the local reference; the original is not kept.
      prop = prop.withName(resolver.transform(prop.getName()));
      com.fasterxml.jackson.databind.a<Object> deser = prop.getValueDeserializer();
      // A property with no deserializer is only renamed.
      if (deser != null) {
        com.fasterxml.jackson.databind.a<Object> nDeser = deser.k(resolver);
        // The property is copied only when the resolver call yields a different deserializer
        // instance.
        if (nDeser != deser) {
          prop = prop.withValueDeserializer(nDeser);
        }
      }
      properties.add(prop);
    }
  }

  public void addProperty(PropertyBase property) {
    properties.add(property);
  }
}
