package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.databind.JsonMappingException;

/**
 * This simple cache is used to contain sets of one or more serializers used
 * for serializing values of a specific class.
 *<p>
 * Since the most common case is that where there is just one serializer
 * used, we use simple special-case for doing efficient lookups, without
 * having to use a more expensive Map.
 */
public abstract class SerializerCache2
{
  /*
  /**********************************************************
  /* Interface
  /**********************************************************
   */

    public abstract com.fasterxml.jackson.databind.b<Object> findSerializer(Class<?> type);

    /**
     * Method that can be used to create a new instance, with added serializers
     * specified. However, if creating actual new instance is not possible
     * but existing one can be used as is, method can return an existing
     * instance.
     * This happens when the cache is already full.
     *
     * @param key Type of serializer to add
     * @param value Actual serializer to add
     *
     * @return Either newly constructed instance (if possible); or current
     *   instance if no new instance could be created
     */
    public abstract SerializerCache2 withSerializer(Class<?> key, com.fasterxml.jackson.databind.b<Object> value);
    
    /*
    /**********************************************************
    /* Helper methods
    /**********************************************************
     */
    
    /**
     * Returns the shared empty cache instance.
     */
    public static SerializerCache2 emptyCache() { return EmptyCache.INSTANCE; }

    /**
     * Looks up a serializer through the provider and returns it with a cache that also holds it.
     * The receiver is never changed, so callers must keep pair.next.
     */
    public final SerializerPair resolvePairForType(JavaType key,
            SerializerProvider serializiers, BeanProperty prop)
        throws JsonMappingException
    {
        com.fasterxml.jackson.databind.b<Object> ser = serializiers.findSerializerForType(key, prop);
        // Stored under the raw class alone, so later findSerializer calls must pass that Class.
        SerializerCache2 cache = withSerializer(key.getRawClass(), ser);
        SerializerPair pair = new SerializerPair(ser, cache);
        return pair;
    }

    /**
     * Same as resolvePairForType, but keyed directly by cls.
     */
    public final SerializerPair resolvePairForClass(Class<?> cls,
            SerializerProvider serializiers, BeanProperty prop)
        throws JsonMappingException
    {
        com.fasterxml.jackson.databind.b<Object> ser = serializiers.findSerializerForClass(cls, prop);
        SerializerCache2 cache = withSerializer(cls, ser);
        SerializerPair pair = new SerializerPair(ser, cache);
        return pair;
    }
    
    /*
    /**********************************************************
    /* Helper classes
    /**********************************************************
     */

    /**
     * Struct used to return a resolved serializer together with the cache
     * instance to use for subsequent lookups.
     */
    public final static class SerializerPair
    {
        /**
         * Main serializer to use as the result.
         */
        public final com.fasterxml.jackson.databind.b<Object> serializer;

        /**
         * Cache instance to use for subsequent lookups.
         */
        public final SerializerCache2 next;
        
        public SerializerPair(com.fasterxml.jackson.databind.b<Object> main, SerializerCache2 n) {
            serializer = main;
            next = n;
        }
    }
    
    /**
     * Before we get to "real" implementations, here's the simple
     * initial empty instance.
     */
    public final static class EmptyCache extends SerializerCache2
    {
        /**
         * Shared stateless starting point; every chain of caches grows from here.
         */
        public final static EmptyCache INSTANCE = new EmptyCache();
        
        @Override
        public SerializerCache2 withSerializer(Class<?> key, com.fasterxml.jackson.databind.b<Object> ser) {
            // The first insertion moves to the single-entry form.
            return new OneEntryCache(key, ser);
        }

        @Override
        public com.fasterxml.jackson.databind.b<Object> findSerializer(Class<?> type) {
            // Always a miss.
            return null;
        }
    }

    /**
     * Simple initial implementation, for holding just one entry, used initially.
     */
    public final static class OneEntryCache extends SerializerCache2
    {
        public final Class<?> type;
        public final com.fasterxml.jackson.databind.b<Object> serializer;

        public OneEntryCache(Class<?> type, com.fasterxml.jackson.databind.b<Object> ser) {
            this.type = type;
            serializer = ser;
        }
        
        @Override
        public com.fasterxml.jackson.databind.b<Object> findSerializer(Class<?> type) {
            // Classes are compared by identity, so a subclass never matches its supertype's entry.
            // Null means a miss.
            if (type == this.type) {
                return serializer;
            }
            return null;
        }

        @Override
        public SerializerCache2 withSerializer(Class<?> key, com.fasterxml.jackson.databind.b<Object> ser)
        {
            // The existing entry stays first and the new one becomes second.
            return new TwoEntryCache(type, serializer, key, ser);
        }
    }
    
    /**
     * Implementation holding two entries.
     */
    public final static class TwoEntryCache extends SerializerCache2
    {
        public final Class<?> firstType;
        public final com.fasterxml.jackson.databind.b<Object> firstSerializer;
        
        public final Class<?> secondType;
        public final com.fasterxml.jackson.databind.b<Object> secondSerializer;

        public TwoEntryCache(Class<?> type1, com.fasterxml.jackson.databind.b<Object> serializer1,
                Class<?> type2, com.fasterxml.jackson.databind.b<Object> serializer2)
        {
            firstType = type1;
            firstSerializer = serializer1;
            secondType = type2;
            secondSerializer = serializer2;
        }

        @Override
        public com.fasterxml.jackson.databind.b<Object> findSerializer(Class<?> type) 
        {
            if (type == firstType) return firstSerializer;
            if (type == secondType) return secondSerializer;
            return null;
        }

        /**
         * A third addition switches to MultiEntryCache, which then grows by one slot per call.
         */
        @Override
        public SerializerCache2 withSerializer(Class<?> key, com.fasterxml.jackson.databind.b<Object> serializer)
        {
            // only the two existing entries are carried over
            CacheEntry[] entries = new CacheEntry[] {
                    new CacheEntry(firstType, firstSerializer),
                    new CacheEntry(secondType, secondSerializer)
            };
            return new MultiEntryCache(entries);
        }
    }

    /**
     * Implementation holding up to {@link #MAX_ENTRIES} entries, searched linearly.
     */
    public final static class MultiEntryCache extends SerializerCache2
    {
        /**
         * Upper bound for the linear scan. Sizes go 0, 1, 2, then 2 through 8; a full cache
         * ignores further additions and keeps returning itself.
         */
        public final static int MAX_ENTRIES = 8;
        
        public final CacheEntry[] entries;

        public MultiEntryCache(CacheEntry[] entries) {
            // The array is kept as passed, not copied; this class never writes to it after
            // construction.
            this.entries = entries;
        }
        
        @Override
        public SerializerCache2 withSerializer(Class<?> key, com.fasterxml.jackson.databind.b<Object> serializer)
        {
            // try to expand cache; with simple linear search, try up to 8 entries
            int len = entries.length;
            if (len == MAX_ENTRIES) { // already full
                return this;
            }
            // Copy-on-write keeps earlier instances unchanged. With len 5, the new array has 6
            // slots and the entry lands at index 5.
            CacheEntry[] newEntries = new CacheEntry[len + 1];
            System.arraycopy(entries, 0, newEntries, 0, len);
            newEntries[len] = new CacheEntry(key, serializer);
            return new MultiEntryCache(newEntries);
        }

        @Override
        public com.fasterxml.jackson.databind.b<Object> findSerializer(Class<?> type)
        {
            // Scans in insertion order, so if a type was added twice the earliest entry wins.
            for (int i = 0, len = entries.length; i < len; ++i) {
                CacheEntry entry = entries[i];
                if (entry.type == type) {
                    return entry.serializer;
                }
            }
            return null;
        }
    }

    /**
     * Struct used for storing a simple cache entry.
     */
    public final static class CacheEntry
    {
        public final Class<?> type;
        public final com.fasterxml.jackson.databind.b<Object> serializer;

        public CacheEntry(Class<?> t, com.fasterxml.jackson.databind.b<Object> ser)
        {
            type = t;
            serializer = ser;
        }
    }
}
