/*
 * Hash map from a namespace URI and local part pair to a value, built on a power-of-two bucket
 * array with chained entries. put and get hash only the local part, choose a bucket with indexFor
 * and walk that chain. addEntry inserts at the chain head and doubles the table through resize and
 * transfer once size reaches threshold. Key strings are compared by identity, not by equals.
 * entrySet, keys and toString all walk the table through HashIterator from the last bucket to the
 * first, and neither the set view nor the iterator supports removal.
 */
package com.lanlevio.adapter.lemon;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

import javax.xml.namespace.QName;

public final class QNameMap<V> {
    /**
     * The table, resized as necessary. Length MUST Always be a power of two.
     */
    public transient Entry<V>[] table;

    /**
     * The number of key-value mappings contained in this map.
     */
    public transient int size;

    /**
     * The next size value at which to resize.
     */
    public int threshold;

    /**
     * Cached view returned by entrySet(). It is built on the first call and then reused, which
     * works because the view reads the map live.
     */
    public Set<Entry<V>> entrySet = null;
    public static final int DEFAULT_INITIAL_CAPACITY = 16;

    /**
     * The maximum capacity. MUST be a power of two <= 1<<30.
     */
    public static final int MAXIMUM_CAPACITY = 1 << 30;

    /**
     * The load factor used to compute the initial threshold.
     */
    public static final float LOAD_FACTOR = 0.75f;

    /**
     * One node in a bucket chain. hash is the spread hash of localPart, and next points to the
     * node that was at the bucket head when this one was inserted.
     */
    public static final class Entry<V> {
        public final int hash;
        public final String namespaceUri;
        public final String localPart;
        public V value;
        public Entry<V> next;

        public Entry(int h, String namespaceUri, String localPart, V v, Entry<V> n) {
            value = v;
            next = n;
            this.namespaceUri = namespaceUri;
            this.localPart = localPart;
            hash = h;
        }

        /**
         * Two entries are equal when namespace, local part and value all match by equals, with
         * null matching null; the stored hash is not compared.
         */
        public boolean equals(Object o) {
            if (!(o instanceof Entry)) {
                return false;
            }
            Entry e = (Entry) o;
            String ns1 = namespaceUri;
            String ns2 = e.namespaceUri;
            String lp1 = localPart;
            String lp2 = e.localPart;
            if ((ns1 == ns2 || (ns1 != null && ns1.equals(ns2)))
                    && (lp1 == lp2 || (lp1 != null && lp1.equals(lp2)))) {
                final V value1 = getValue();
                final V value2 = (V) e.getValue();
                if (value1 == value2 || (value1 != null && value1.equals(value2))) {
                    return true;
                }
            }

            return false;
        }

        public QName toQName() {
            return new QName(namespaceUri, localPart);
        }

        public V getValue() {
            return value;
        }

        /**
         * Ignores namespaceUri and uses the raw String hash, not the stored spread hash. A null
         * localPart throws NullPointerException here.
         */
        public int hashCode() {
            return localPart.hashCode()
                    ^ (value == null ? 0 : value.hashCode());

        }

        public V setValue(V newValue) {
            V oldValue = value;
            value = newValue;
            return oldValue;
        }

        /**
         * For namespace urn:x, local part a and value 5, this produces "urn:x","a"=5 with the
         * quotes included.
         */
        public String toString() {
            StringBuilder b = new StringBuilder();
            b.append('"').append(namespaceUri).append('"');
            b.append(',');
            b.append('"').append(localPart).append('"');
            b.append('=');
            V value = getValue();
            b.append(value);

            return b.toString();
        }
    }

    public QNameMap() {
        // Starts with 16 buckets and a threshold of 16 × 0.75 = 12.
        table = new Entry[DEFAULT_INITIAL_CAPACITY];
        threshold = (int) (DEFAULT_INITIAL_CAPACITY * LOAD_FACTOR);
    }


    /**
     * Equals h modulo length only because length is a power of two. For example, h = 37 and length
     * 16 give 37 & 15 = 5.
     */
    public static int indexFor(int h, int length) {
        return h & (length - 1);
    }

    /**
     * Mixes high bits of the String hash into the low bits, because indexFor keeps only the low
     * bits. Names that differ only by namespace still share a bucket. A null argument throws
     * NullPointerException.
     */
    public static int hash(String s) {
        // Start with a hash of the local part
        int h = s.hashCode();
        h += ~(h << 9);
        h ^= (h >>> 14);
        h += (h << 4);
        h ^= (h >>> 10);
        return h;
    }

    /**
     * The test uses size before the increment. With threshold 12, the thirteenth insertion finds
     * size 12 and doubles the table from 16 to 32 buckets.
     */
    public final void addEntry(int hash, String namespaceUri, String localPart, V value, int bucketIndex) {
        Entry<V> e = table[bucketIndex];
        table[bucketIndex] = new Entry<V>(hash, namespaceUri, localPart, value, e);
        if (size++ >= threshold) {
            resize(2 * table.length);
        }
    }

    public final void resize(int newCapacity) {
        Entry[] oldTable = table;
        int oldCapacity = oldTable.length;
        // At maximum capacity the table stops growing, and an unreachable threshold keeps addEntry
        // from calling resize again.
        if (oldCapacity == MAXIMUM_CAPACITY) {
            threshold = Integer.MAX_VALUE;
            return;
        }

        Entry[] newTable = new Entry[newCapacity];
        // Entries must be moved before the new table is published, because lookups index by the
        // current table length.
        transfer(newTable);
        table = newTable;
        threshold = newCapacity;
    }


    /**
     * Transfer all entries from current table to newTable.
     */
    public final void transfer(Entry[] newTable) {
        Entry[] src = table;
        int newCapacity = newTable.length;
        for (int j = 0; j < src.length; j++) {
            Entry<V> e = src[j];
            if (e != null) {
                src[j] = null;
                do {
                    Entry<V> next = e.next;
                    // The bucket is recomputed from the stored hash, so no key string is rehashed.
                    // Each node goes to the head of its new bucket, which reverses chain order,
                    // and old slots are cleared as they are emptied.
                    int i = indexFor(e.hash, newCapacity);
                    e.next = newTable[i];
                    newTable[i] = e;
                    e = next;
                } while (e != null);
            }
        }
    }

    /**
     * @return the entrySet view of this <tt>Map</tt>.
     */
    public Set<Entry<V>> entrySet() {
        Set<Entry<V>> es = entrySet;
        return (es != null ? es : (entrySet = new EntrySet()));
    }

    /**
     * @return true if the <tt>Map</tt> is empty.
     */
    public boolean isEmpty() {
        return size == 0;
    }


    /**
     * Returns the first key-value pair in the map.
     */
    public Entry<V> firstEntry() {
        // Scans buckets from index 0, so the result is the head of the lowest non-empty bucket,
        // not the earliest inserted entry.
        for (Entry<V> e : table) {
            if (e != null) {
                return e;
            }
        }
        return null;
    }

    /**
     * @return the value stored under the specified namespaceUri
     * and localPart, or <code>null</code> if the <tt>Map</tt>
     * contains no predicate for the key.
     */
    public V get(String namespaceUri, String localPart) {
        Entry<V> e = getEntry(namespaceUri, localPart);
        if (e == null) {
            return null;
        }
        return e.value;
    }

    public V get(QName name) {
        return get(name.getNamespaceURI(), name.getLocalPart());
    }

    public boolean containsKey(String namespaceUri, String localPart) {
        return getEntry(namespaceUri, localPart) != null;
    }

    /**
     * Returns the Entry for this key, or <code>null</code> if none exists.
     */
    public final Entry<V> getEntry(String namespaceUri, String localPart) {
        int hash = hash(localPart);
        int i = indexFor(hash, table.length);
        Entry<V> e = table[i];
        while (e != null) {
            // Keys match only when both strings are the same instances. Callers must pass the
            // identical String objects used at put time, such as shared constants, for a lookup to
            // hit.
            if (localPart == e.localPart
                    && namespaceUri == e.namespaceUri) {
                return e;
            }
            e = e.next;
        }
        return null;
    }

    /**
     * Static bridge that EntrySet.contains uses to reach getEntry through a raw map reference.
     */
    public static Entry entryOf(final QNameMap map, final String namespaceUri, final String localPart) {
        return map.getEntry(namespaceUri, localPart);
    }

    /**
     * Returns the set of all keys in the map.
     */
    public Collection<QName> keys() {
        // Builds a new HashSet of new QName objects on each call, so changing the result does not
        // touch the map.
        Set<QName> result = new HashSet<QName>();
        Iterator<Entry<V>> i = entrySet().iterator();
        while (i.hasNext()) {
            Entry<V> e = i.next();
            result.add(e.toQName());
        }
        return result;
    }

    /**
     * @param value the value associated with this name in the map.
     */
    public void put(String namespaceUri, String localPart, V value) {
        int hash = hash(localPart);
        int i = indexFor(hash, table.length);
        for (Entry<V> e = table[i]; e != null; e = e.next) {
            // Uses the same identity match as getEntry, plus a hash check. A hit replaces the
            // value in place and leaves size unchanged; otherwise a new entry is added to this
            // bucket.
            if (e.hash == hash
                    && localPart == e.localPart
                    && namespaceUri == e.namespaceUri) {
                e.value = value;
                return;
            }
        }
        addEntry(hash, namespaceUri, localPart, value, i);
    }

    public void put(QName q, V value) {
        put(q.getNamespaceURI(), q.getLocalPart(), value);
    }

    public void put(QualifiedName q, V value) {
        put(q.namespaceUri, q.localPart, value);
    }

    /**
     * Copies all of the mappings from the specified map to this map.
     *
     * @param target Mappings to be stored in this map.
     * @throws NullPointerException the specified map is null.
     */
    public QNameMap<V> putAll(QNameMap<? extends V> target) {
        int mapSize = target.size();
        if (mapSize == 0) {
            return this;
        }

        // Presizes only when the incoming count exceeds the threshold. For example, a table of 16
        // and a target of 40 entries doubles 16 to 32 to 64 and calls resize(64) once.
        if (mapSize > threshold) {
            if (mapSize > MAXIMUM_CAPACITY) {
                mapSize = MAXIMUM_CAPACITY;
            }
            int capacity = table.length;
            int cumulativeCapacity = capacity;
            while (cumulativeCapacity < mapSize) {
                cumulativeCapacity = cumulativeCapacity << 1;
            }
            if (cumulativeCapacity > capacity) {
                resize(cumulativeCapacity);
            }
        }

        // Entries are copied one at a time through put, so keys already present take the target's
        // value, and addEntry may still grow the table.
        for (Entry<? extends V> e : target.entrySet()) {
            put(e.namespaceUri, e.localPart, e.getValue());
        }
        return this;
    }

    /**
     * @return the number of Attribute Entries in this map
     */
    public int size() {
        return size;
    }

    /**
     * @return a String version of this map
     */
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append('{');
        Iterator<Entry<V>> i = entrySet().iterator();
        while (i.hasNext()) {
            Entry<V> e = i.next();
            // A length above 1 means an entry already follows the opening brace, so a comma is
            // needed. Output looks like {["a","b"=1],["a","c"=2]}.
            if (b.length() > 1) {
                b.append(',');
            }
            b.append('[');
            b.append(e);
            b.append(']');
        }
        b.append('}');
        return b.toString();
    }

    public static Iterator iteratorOf(final QNameMap map) {
        return map.newEntryIterator();
    }

    /**
     * Live view backed by this map: iteration, size and contains all read the current table.
     */
    public class EntrySet extends AbstractSet<Entry<V>> {
        public Iterator<Entry<V>> iterator() {
            return iteratorOf(QNameMap.this);
        }

        public boolean contains(Object o) {
            if (!(o instanceof Entry)) {
                return false;
            }
            Entry e = (Entry) o;
            // Finds the entry by key first, then also requires the value to match through
            // Entry.equals.
            Entry candidate = entryOf(QNameMap.this, e.namespaceUri, e.localPart);
            return candidate != null && candidate.equals(e);
        }

        public boolean remove(Object o) {
            throw new UnsupportedOperationException();
        }

        public int size() {
            return size;
        }
    }

    public final Iterator<Entry<V>> newEntryIterator() {
        return new EntryIterator();
    }

    public abstract class HashIterator<E> implements Iterator<E> {

        public int index;

        public Entry<V> nextEntry;

        /**
         * Iteration runs from the highest bucket index down. The constructor moves to the last
         * non-empty bucket, and index then holds that bucket. For an empty map nextEntry stays
         * null, so hasNext is false at once.
         */
        public HashIterator() {
            Entry<V>[] t = table;
            int i = t.length;
            Entry<V> n = null;
            if (size != 0) { // advance to first entry
                while (i > 0 && (n = t[--i]) == null)
                    ;
            }
            nextEntry = n;
            index = i;
        }

        public Entry<V> nextEntry() {
            Entry<V> e = nextEntry;
            if (e == null)
                throw new NoSuchElementException();

            // Follows the current chain first, then scans lower buckets. When index reaches 0 with
            // no more nodes, nextEntry becomes null and iteration ends.
            Entry<V> n = e.next;
            Entry<V>[] t = table;
            int i = index;
            while (n == null && i > 0) {
                n = t[--i];
            }
            index = i;
            nextEntry = n;
            return e;
        }

        public boolean hasNext() {
            return nextEntry != null;
        }

        public void remove() {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * External iterator over the map entries
     */
    public class EntryIterator extends HashIterator<Entry<V>> {
        public Entry<V> next() {
            return nextEntry();
        }
    }
}
