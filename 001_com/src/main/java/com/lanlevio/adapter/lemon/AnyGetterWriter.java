/*
 * Writes the Map returned by a bean's any-getter as extra fields of that bean's JSON object. The
 * accessor fetches the value, and the MapFieldsSerializer writes each entry. resolveSerializer can
 * replace that serializer with a contextual copy before writing starts.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.util.Map;

public class AnyGetterWriter {
    public final AnnotatedMemberProperty accessor;
    public final AnnotatedProperty provider;
    public MapFieldsSerializer serializer;

    public AnyGetterWriter(AnnotatedProperty prov, AnnotatedMemberProperty accessor, MapFieldsSerializer ser) {
        this.accessor = accessor;
        this.provider = prov;
        this.serializer = ser;
    }

    /**
     * The cast requires createContextual to return a MapFieldsSerializer; any other type throws
     * ClassCastException.
     */
    public void resolveSerializer(SerializerProvider prov) throws JsonMappingException {
        this.serializer = (MapFieldsSerializer) this.serializer.createContextual(prov, this.provider);
    }

    /**
     * A null value writes nothing. A value that is not a Map throws JsonMappingException, naming
     * the accessor and the value's actual class.
     */
    public void writeAnyGetter(Object bean, JsonGenerator jgen, SerializerProvider prov) throws Exception {
        Object value = this.accessor.getValue(bean);
        if (value != null) {
            if (value instanceof Map) {
                this.serializer.serializeFields((Map) value, jgen, prov);
                return;
            }
            throw new JsonMappingException("Value returned by 'any-getter' (" + this.accessor.getName() + "()) not java.util.Map but " + value.getClass().getName());
        }
    }
}
