/*
 * Reads a JSON object into an EnumMap, taking keys from a key deserializer and values from a value
 * deserializer. createContextual fills in any missing deserializer from the context and, through
 * withResolved, returns a new instance only when one changed. deserialize then walks the object's
 * fields, storing each known key with its value and handling unknown keys by the context's
 * enum-null setting.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.EnumMap;

public class EnumMapDeserializer extends AbstractTypedDeserializer<EnumMap<?, ?>> implements DeserializerResolver {
   public final Class<?> enumClass;
   public final JavaType keyType;
   public JsonDeserializer<Enum<?>> keyDeserializer;
   public JsonDeserializer<Object> valueDeserializer;

   public EnumMapDeserializer(JavaType mapType, JsonDeserializer<?> keyDeser, JsonDeserializer<?> valueDeser) {
      super(EnumMap.class);
      this.keyType = mapType;
      this.enumClass = mapType.g().h();
      this.keyDeserializer = (JsonDeserializer<Enum<?>>)keyDeser;
      this.valueDeserializer = (JsonDeserializer<Object>)valueDeser;
   }

   @Override
   public EnumMap<?, ?> deserialize(JsonParser p, DeserializationContext ctxt) throws IOException, JsonProcessingException {
      // Anything other than an object start throws at once, so an array or scalar never yields an
      // empty map.
      if (p.I() != JsonToken.START_OBJECT) {
         throw ctxt.H(EnumMap.class);
      } else {
         EnumMap result = this.newMap();

         while(p.x0() != JsonToken.END_OBJECT) {
            Enum<?> key = (Enum)this.keyDeserializer.deserialize(p, ctxt);
            // An unrecognised key throws unless READ_UNKNOWN_ENUM_VALUES_AS_NULL is enabled, in
            // which case the field is dropped.
            if (key == null) {
               if (!ctxt.D(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL)) {
                  throw ctxt.R(this.enumClass, "value not one of declared Enum instance names");
               }

               // Skip the value of the unknown key
               p.x0();
               p.J0();
            } else {
               JsonToken t = p.x0();
               // An explicit JSON null is stored as a null value without calling the value
               // deserializer.
               Object value = t == JsonToken.VALUE_NULL ? null : this.valueDeserializer.deserialize(p, ctxt);
               ((EnumMap)result).put(key, value);
            }
         }

         return result;
      }
   }

   public EnumMapDeserializer withResolved(JsonDeserializer<?> keyDeser, JsonDeserializer<?> valueDeser) {
      // The identity check reuses an already resolved instance instead of copying it.
      return keyDeser == this.keyDeserializer && valueDeser == this.valueDeserializer ? this : new EnumMapDeserializer(this.keyType, keyDeser, valueDeser);
   }

   @Override
   public JsonDeserializer<?> createContextual(DeserializationContext ctxt, BeanProperty property) throws JsonMappingException {
      JsonDeserializer<?> kd = this.keyDeserializer;
      // A missing key deserializer is looked up and a present one is used as is, while a present
      // value deserializer is still contextualized for the property.
      if (kd == null) {
         kd = ctxt.j(this.keyType.g(), property);
      }

      JsonDeserializer<?> vd = this.valueDeserializer;
      if (vd == null) {
         vd = ctxt.j(this.keyType.f(), property);
      } else if (vd instanceof DeserializerResolver) {
         vd = ((DeserializerResolver)vd).createContextual(ctxt, property);
      }

      return this.withResolved(kd, vd);
   }

   public final EnumMap<?, ?> newMap() {
      // The map is typed by enumClass, so a key of any other enum type fails on put.
      return new EnumMap(this.enumClass);
   }

   @Override
   public Object deserializeWithType(JsonParser p, DeserializationContext ctxt, PropertyInfo typeDeserializer) throws IOException, JsonProcessingException {
      return typeDeserializer.deserializeTyped(p, ctxt);
   }

   // This deserializer may be cached and shared
   @Override
   public boolean j() {
      return true;
   }
}
