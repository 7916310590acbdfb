/*
 * Resolves the root name for a class and caches each result in an LRU map keyed by class. The name
 * is the annotation introspector's root name, or else the class's simple name.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.databind.util.LRUMap;

public class TypeNameResolver {
   public LRUMap<ClassKey, LazyStringContent> typeNameCache;

   public synchronized LazyStringContent resolveTypeName(Class<?> type, MapperConfigBase<?> config) {
      ClassKey cacheKey = new ClassKey(type);
      // The cache is created on the first call, which skips the lookup because the new map is
      // empty. It starts with 20 slots and holds at most 200 entries. The synchronized method
      // guards both creation and use.
      if (this.typeNameCache == null) {
         this.typeNameCache = new LRUMap(20, 200);
      } else {
         LazyStringContent sstr = (LazyStringContent)this.typeNameCache.get(cacheKey);
         if (sstr != null) {
            return sstr;
         }
      }

      BeanDescriptor beanDesc = config.introspectForClass(type);
      AnnotationIntrospector ai = config.getAnnotationIntrospector();
      String name = ai.findRootName(beanDesc.getClassInfo());
      if (name == null) {
         name = type.getSimpleName();
      }

      LazyStringContent result = new LazyStringContent(name);
      this.typeNameCache.put(cacheKey, result);
      return result;
   }

   public LazyStringContent resolveTypeNameOf(JavaType type, MapperConfigBase<?> config) {
      // Looks up by raw class only, so List<String> and List<Integer> share one cache entry and
      // one name.
      return this.resolveTypeName(type.getRawClass(), config);
   }
}
