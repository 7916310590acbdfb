/*
 * Picks a serializer for a Java type by its raw class. String gets a string writer, and Date,
 * Calendar and their subclasses get date writers that leave the format to the provider. Every
 * other class, Object itself and a null type all get the object-to-string serializer. Each result
 * is a shared static instance, cast to an Object-typed serializer so that one return type covers
 * every case.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

public class TypeSerializers {
    public final static com.fasterxml.jackson.databind.b<Object> OBJECT_SERIALIZER = new ObjectToStringSerializer();
    /**
     * The cast goes through the raw type because a serializer typed on String cannot be cast
     * directly to one typed on Object.
     */
    public final static com.fasterxml.jackson.databind.b<Object> STRING_SERIALIZER = (com.fasterxml.jackson.databind.b<Object>) (com.fasterxml.jackson.databind.b) new StringSerializer();

    public static com.fasterxml.jackson.databind.b<Object> findSerializer(JavaType type) {
        if (type == null) {
            return OBJECT_SERIALIZER;
        }
        Class<?> cls = type.getRawClass();
        // This is an exact class match; String is final, so no subclass can slip past it.
        if (cls == String.class) {
            return STRING_SERIALIZER;
        }

        if (cls == Object.class) {
            return OBJECT_SERIALIZER;
        } else if (Date.class.isAssignableFrom(cls)) {
            return (com.fasterxml.jackson.databind.b<Object>) DateSerializer.INSTANCE;
        } else if (Calendar.class.isAssignableFrom(cls)) {
            return (com.fasterxml.jackson.databind.b<Object>) CalendarSerializer.INSTANCE;
        }
        return OBJECT_SERIALIZER;
    }

    public static class DateSerializer extends BaseTypedSerializer<java.util.Date> {
        public static final com.fasterxml.jackson.databind.b<?> INSTANCE = new DateSerializer();

        public DateSerializer() {
            super(java.util.Date.class);
        }

        @Override
        public void serialize(java.util.Date value,
                            JsonGenerator jgen, SerializerProvider provider) throws IOException,
                JsonGenerationException {
            // How the date is written is left to the provider.
            provider.serializeDate(value, jgen);
        }
    }

    public static class CalendarSerializer extends BaseTypedSerializer<Calendar> {
        public static final com.fasterxml.jackson.databind.b<?> INSTANCE = new CalendarSerializer();

        public CalendarSerializer() {
            super(Calendar.class);
        }

        @Override
        public void serialize(Calendar value,
                            JsonGenerator jgen, SerializerProvider provider) throws IOException,
                JsonGenerationException {
            // The Calendar is reduced to epoch milliseconds, so its time zone is not passed on.
            provider.serializeDateMillis(value.getTimeInMillis(), jgen);
        }
    }

    public static class StringSerializer extends BaseTypedSerializer<String> {
        public StringSerializer() {
            super(String.class);
        }

        @Override
        public void serialize(String value,
                            JsonGenerator jgen, SerializerProvider provider) throws IOException,
                JsonGenerationException {
            jgen.b0(value);
        }
    }
}
