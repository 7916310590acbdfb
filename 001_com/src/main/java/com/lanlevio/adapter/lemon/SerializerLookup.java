/*
 * Looks up Jackson serializers in a map through an hd4 provider, reusing one mutable key object.
 * Each lookup method updates the shared cacheKey with its argument and then passes that same key
 * object to the provider.
 */
package com.lanlevio.adapter.lemon;

import java.util.HashMap;

public final class SerializerLookup {
   /**
    * A single key instance is mutated on every lookup, so one SerializerLookup used from two
    * threads at once could interleave key updates.
    */
   public final im7.a cacheKey = new im7.a(SerializerLookup.class, false);
   public final hd4 provider;

   public SerializerLookup(hd4 provider) {
      this.provider = provider;
   }

   public com.fasterxml.jackson.databind.b<Object> serializerForType(oa4 runtimeType) {
      this.cacheKey.c(runtimeType);
      return this.provider.a(this.cacheKey);
   }

   public com.fasterxml.jackson.databind.b<Object> serializerForClass(Class<?> runtimeClass) {
      this.cacheKey.d(runtimeClass);
      return this.provider.a(this.cacheKey);
   }

   public com.fasterxml.jackson.databind.b<Object> untypedSerializerForType(oa4 runtimeType) {
      this.cacheKey.e(runtimeType);
      return this.provider.a(this.cacheKey);
   }

   public com.fasterxml.jackson.databind.b<Object> untypedSerializerForClass(Class<?> runtimeClass) {
      this.cacheKey.f(runtimeClass);
      return this.provider.a(this.cacheKey);
   }

   /**
    * Wraps the given map in a new hd4 provider for a fresh lookup.
    */
   public static SerializerLookup create(HashMap<im7.a, com.fasterxml.jackson.databind.b<Object>> serializers) {
      return new SerializerLookup(new hd4(serializers));
   }

   /**
    * The copy shares the provider and its map but gets its own key, so lookups on the copy do not
    * disturb this instance's key.
    */
   public SerializerLookup copy() {
      return new SerializerLookup(this.provider);
   }
}
