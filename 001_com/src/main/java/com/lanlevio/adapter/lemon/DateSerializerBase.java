/*
 * Base for serializers of date-like values that write either a numeric timestamp or formatted
 * text. Subclasses supply the writing step, the conversion to a long timestamp and withFormat,
 * which builds a copy fixed to one output mode. createContextual reads a property's format
 * settings and returns such a copy, or this when nothing applies. The schema method chooses
 * "number" or "string" from the same two fields.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.util.StdDateFormat;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public abstract class DateSerializerBase<T> extends AbstractTypedSerializer<T> implements ContextualSerializer {
   /**
    * Format used for text output; null means this instance was given no format.
    */
   public final DateFormat dateFormat;
   public final boolean numeric;

   public DateSerializerBase(Class<T> handledType, boolean useNumeric, DateFormat fmt) {
      super(handledType);
      this.numeric = useNumeric;
      this.dateFormat = fmt;
   }

   @Override
   public abstract void serialize(T value, JsonGenerator gen, SerializerProvider provider) throws IOException, JsonGenerationException;

   @Override
   public JsonSchemaNode deserialize(SerializerProvider serializers, Type typeHint) {
      boolean isNumber = this.numeric;
      // Without an explicit setting or format, the provider decides whether dates are timestamps
      if (!isNumber && this.dateFormat == null) {
         isNumber = serializers.M(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS);
      }

      String type = isNumber ? "number" : "string";
      return this.createTypedSchemaWithFlag(type, true);
   }

   @Override
   public JsonSerializer<?> createContextual(SerializerProvider prov, BeanProperty property) throws JsonMappingException {
      if (property != null) {
         JsonFormat.Value format = prov.B().o(property.b());
         if (format != null) {
            TimeZone tz = format.d();
            // A numeric shape wins over any pattern or time zone and drops the format.
            if (format.c().isNumeric()) {
               return this.withFormat(true, (DateFormat)null);
            }

            String pattern = format.b();
            DateFormat df;
            // A non-empty pattern builds a SimpleDateFormat, and a null locale or time zone is
            // replaced by one from the provider.
            if (pattern.length() > 0) {
               Locale loc = format.a();
               if (loc == null) {
                  loc = prov.G();
               }

               SimpleDateFormat sdf = new SimpleDateFormat(pattern, loc);
               if (tz == null) {
                  tz = prov.I();
               }

               sdf.setTimeZone(tz);
               return this.withFormat(false, sdf);
            }

            // With no pattern but a zone, the provider's format is adapted: the standard ISO
            // format is re-created for the zone, and any other format is cloned so setTimeZone
            // does not change the object the provider returned.
            if (tz != null) {
               df = prov.C().j();
               if (df.getClass() == StdDateFormat.class) {
                  StdDateFormat std = (StdDateFormat)df;
                  df = std.getISO8601Format(tz);
               } else {
                  df = (DateFormat)df.clone();
                  df.setTimeZone(tz);
               }

               return this.withFormat(false, df);
            }
         }
      }

      return this;
   }

   @Override
   public boolean isEmpty(T value) {
      // Null or a timestamp of 0 counts as empty.
      return value == null || this.toTimestamp(value) == 0L;
   }

   public abstract long toTimestamp(T value);

   public abstract DateSerializerBase<T> withFormat(boolean timestamp, DateFormat format);
}
