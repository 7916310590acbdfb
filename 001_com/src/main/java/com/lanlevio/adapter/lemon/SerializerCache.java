package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonSerializer;

import java.util.HashMap;

/**
 * Cache for serializers, keyed by type or raw class and by whether the
 * serializer is typed. All access is synchronized on this instance.
 */
public final class SerializerCache
{	
    /**
     * Main serializer cache, keyed by {@link CacheKey}.
     */
    public HashMap<CacheKey, JsonSerializer<Object>> typeToSerializer;

    /**
     * Read-only lookup built lazily from {@link #typeToSerializer};
     * reset whenever a new key is added.
     */
    public SerializerLookup lookup = null;

    public SerializerCache() {
        // Starts with room for 64 entries.
        typeToSerializer = new HashMap<>(64);
    }

    /**
     * Builds (or reuses) the lookup for the current contents of this cache
     * and returns a copy of it.
     */
    public SerializerLookup buildLookup()
    {
        SerializerLookup map;
        // The lookup is built under the lock, but callers of this method get a copy rather than
        // the shared instance.
        synchronized (this) {
            map = lookup;
            if (map == null) {
                // Built only when null; adding a new key resets it, so the next call rebuilds it
                // from the current map.
                map = SerializerLookup.create(typeToSerializer);
                lookup = map;
            }
        }
        return map.copy();
    }

    public synchronized int size() { return typeToSerializer.size(); }

    public JsonSerializer<Object> findTypedSerializer(JavaType forType) {
        synchronized (this) {
            // Typed and untyped entries for the same type are separate keys; a miss returns null.
            return typeToSerializer.get(new CacheKey(forType, true));
        }
    }

    public JsonSerializer<Object> findTypedSerializerByClass(Class<?> key) {
        synchronized (this) {
            return typeToSerializer.get(new CacheKey(key, true));
        }
    }

    public JsonSerializer<Object> findSerializer(JavaType forType) {
        synchronized (this) {
            return typeToSerializer.get(new CacheKey(forType, false));
        }
    }

    public JsonSerializer<Object> findSerializerByClass(Class<?> key) {
        synchronized (this) {
            return typeToSerializer.get(new CacheKey(key, false));
        }
    }

    /*
    /**********************************************************************
    /* Public API: updates (when new serializers are added)
    /**********************************************************************
     */
    
    /**
     * Adds a non-typed serializer for the given type and resolves it
     * with the provider if it supports that.
     */
    public void addTypedSerializer(JavaType javaType, JsonSerializer<Object> ser,
                SerializerProvider provider)
        throws JsonMappingException
    {
        synchronized (this) {
            // Stored under the untyped key (typed=false), so findSerializer finds it and
            // findTypedSerializer does not. The lookup is reset only when the key is new, not when
            // an existing serializer is replaced.
            if (this.typeToSerializer.put(new CacheKey(javaType, false), ser) == null) {
                // we'll have to reset immediately
                lookup = null;
            }
            // Resolution runs after the put and still under the lock; if parse throws, the entry
            // stays stored.
            if (ser instanceof JsonParseCallback) {
                ((JsonParseCallback) ser).parse(provider);
            }
        }
    }

    /**
     * Adds a non-typed serializer for the given class and resolves it
     * with the provider if it supports that.
     */
    public void addClassSerializer(Class<?> javaType, JsonSerializer<Object> ser,
                SerializerProvider provider)
        throws JsonMappingException
    {
        synchronized (this) {
            if (typeToSerializer.put(new CacheKey(javaType, false), ser) == null) {
                // we'll have to reset immediately
                lookup = null;
            }
            if (ser instanceof JsonParseCallback) {
                ((JsonParseCallback) ser).parse(provider);
            }
        }
    }

    public void addTypedSerializerNoResolve(JavaType javaType, JsonSerializer<Object> ser) 
    {
        synchronized (this) {
            // The NoResolve variants store under the typed key (typed=true) and never call parse.
            if (typeToSerializer.put(new CacheKey(javaType, true), ser) == null) {
                // we'll have to reset immediately
                lookup = null;
            }
        }
    }

    public void addClassSerializerNoResolve(Class<?> javaType, JsonSerializer<Object> ser) 
    {
        synchronized (this) {
            if (typeToSerializer.put(new CacheKey(javaType, true), ser) == null) {
                // we'll have to reset immediately
                lookup = null;
            }
        }
    }

    /**
     * Empties the map and resets the lookup, so the next call rebuilds it.
     */
    public synchronized void clear() { typeToSerializer.clear(); lookup = null; }

    /*
    /**********************************************************************
    /* Look-up Key
    /**********************************************************************
     */

    /**
     * Lookup key: either a type or a raw class, plus the "typed" flag.
     */
    public static final class CacheKey
    {
        /**
         * Precomputed by every constructor and reset method and returned by hashCode; any new
         * mutator must recompute it, or map lookups miss.
         */
        public int hash;

        /**
         * Type for which serializer is needed. Not used if {@link #rawClass}
         * passed.
         */
        public JavaType typeKey;

        /**
         * Raw type for which serializer is needed. If passed, {@link #typeKey} not used;
         * otherwise (if {@code null}) {@link #typeKey} is used instead.
         */
        public Class<?> rawClass;

        public boolean typed;

        public CacheKey(Class<?> cls, boolean isTyped) {
            rawClass = cls;
            typeKey = null;
            typed = isTyped;
            hash = classHash(cls, isTyped);
        }

        /**
         * The reset methods let one key object be reused for lookups; a key must not be reset
         * while it is stored in a map.
         */
        public void resetTyped(JavaType key) {
            typeKey = key;
            rawClass = null;
            typed = true;
            hash = typeHash(key, true);
        }

        public void resetTyped(Class<?> cls) {
            typeKey = null;
            rawClass = cls;
            typed = true;
            hash = classHash(cls, true);
        }

        public void resetUntyped(JavaType key) {
            typeKey = key;
            rawClass = null;
            typed = false;
            hash = typeHash(key, false);
        }

        public void resetUntyped(Class<?> cls) {
            typeKey = null;
            rawClass = cls;
            typed = false;
            hash = classHash(cls, false);
        }

        @Override
        public final int hashCode() { return hash; }

        @Override
        public final String toString() {
            if (rawClass != null) {
                return "{class: "+rawClass.getName()+", typed? "+typed+"}";
            }
            return "{type: "+typeKey+", typed? "+typed+"}";
        }

        public CacheKey(JavaType key, boolean isTyped) {
            rawClass = null;
            typeKey = key;
            typed = isTyped;
            hash = typeHash(key, isTyped);
        }

        @Override
        public final boolean equals(Object o)
        {
            if (o == this) return true;
            // The cast has no type check: comparing with a non-CacheKey throws ClassCastException,
            // and null throws NullPointerException.
            CacheKey other = (CacheKey) o;
            if (other.typed != typed) return false;
            if (rawClass != null) {
                // Raw classes compare by identity.
                return other.rawClass == rawClass;
            }
            return typeKey.equals(other.typeKey);
        }

        public static final int typeHash(JavaType t, boolean isTyped) {
            // Typed keys shift one way in typeHash and the other in classHash. Example: a type
            // hashCode of 100 gives 99 untyped and 98 typed; a class-name hash of 500 gives 500
            // untyped and 501 typed.
            int result = t.hashCode() - 1;
            if (isTyped) {
                --result;
            }
            return result;
        }

        public static final int classHash(Class<?> cls, boolean isTyped) {
            int result = cls.getName().hashCode();
            if (isTyped) {
                ++result;
            }
            return result;
        }
    }
}
