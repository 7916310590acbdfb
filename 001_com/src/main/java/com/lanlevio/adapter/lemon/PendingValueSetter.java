/*
 * Holds one value and writes it into a target object only when assign is called with that target.
 * Each subclass records where the value goes: a PropertyBase that receives target and value, a
 * field name passed to an AnyPropertySetter, or a map key. Each setter also keeps the parent
 * setter it was given, so setters can be linked into a chain; the classes here only store that
 * link.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.core.JsonProcessingException;

import java.io.IOException;
import java.util.Map;

public abstract class PendingValueSetter {
    public final PendingValueSetter parent;
    public final Object value;

    public PendingValueSetter(PendingValueSetter pendingValueSetter, Object obj) {
        this.parent = pendingValueSetter;
        this.value = obj;
    }

    public abstract void assign(Object obj) throws IOException, JsonProcessingException;

    public static final class CollectionAddSetter extends PendingValueSetter {

        public final PropertyBase collection;

        public CollectionAddSetter(PendingValueSetter pendingValueSetter, Object obj, PropertyBase propertyBase) {
            super(pendingValueSetter, obj);
            this.collection = propertyBase;
        }

        @Override
        public void assign(Object obj) throws IOException, JsonProcessingException {
            // Hands setProperty the target first and the stored value second.
            this.collection.setProperty(obj, this.value);
        }
    }

    public static final class BeanFieldSetter extends PendingValueSetter {

        public final AnyPropertySetter writer;
        public final String fieldName;

        public BeanFieldSetter(PendingValueSetter pendingValueSetter, Object obj, AnyPropertySetter propertyWriter, String str) {
            super(pendingValueSetter, obj);
            this.writer = propertyWriter;
            this.fieldName = str;
        }

        @Override
        public void assign(Object obj) throws IOException, JsonProcessingException {
            // The field is named by fieldName; the writer gets the target, that name and the
            // stored value in this order.
            this.writer.setField(obj, this.fieldName, this.value);
        }
    }

    public static final class MapEntrySetter extends PendingValueSetter {

        public final Object key;

        public MapEntrySetter(PendingValueSetter pendingValueSetter, Object obj, Object obj2) {
            super(pendingValueSetter, obj);
            this.key = obj2;
        }

        @Override
        public void assign(Object obj) throws IOException, JsonProcessingException {
            ((Map) obj).put(this.key, this.value);
        }
    }
}
