package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.core.util.InternCache;

import java.util.Arrays;

/**
 * A specialized map from char arrays to Strings, used to canonicalize
 * symbols. Hash collisions go to a chain of {@link Bucket}s; entries are
 * never removed.
 */
public final class SymbolTable {
    /**
     * Default initial table size.
     */
    public final static int DEFAULT_TABLE_SIZE = 64;

    /**
     * Largest table size; a table that would grow past it is cleared instead.
     */
    public final static int MAX_TABLE_SIZE = 65536;

    /**
     * A child with more entries than this makes its parent reset its tables
     * on merge instead of taking over the child's.
     */
    public final static int MAX_ENTRIES = 12000;

    /*
    ///////////////////////////////////////////////////////////////////////
    // Default instance
    ///////////////////////////////////////////////////////////////////////
     */

    public final static SymbolTable ROOT = new SymbolTable();

    /*
    ///////////////////////////////////////////////////////////////////////
    // Configuration
    ///////////////////////////////////////////////////////////////////////
     */

    /**
     * Parent table that receives this table's symbols on release, if this
     * table has more entries.
     */
    public SymbolTable _parent;

    /**
     * Configuration defines whether canonicalization is needed for
     * new symbols
     */
    public final boolean _canonicalize;

    /**
     * Whether new symbols are interned
     */
    public final boolean _intern;

    public boolean _dirty;

    /*
    ///////////////////////////////////////////////////////////////////////
    // Actual symbol table data
    ///////////////////////////////////////////////////////////////////////
     */

    public int _count;

    public int _threshold;

    /**
     * Mask for hash codes: size of {@link #_symbols} minus one
     */
    public int _mask;

    /**
     * The primary data structure for quick access is simple linear
     * table that is hashed into using the masked hash value.
     * Collisions are resolved using the {@link Bucket} chains in {@link #_buckets}.
     */
    public String[] _symbols;

    public Bucket[] _buckets;

    /**
     * Constructor used for creating child instances that share the given arrays.
     */
    public SymbolTable(SymbolTable parent, boolean canonicalize, boolean intern,
                        String[] symbols, Bucket[] buckets, int size)
    {
        _parent = parent;
        _canonicalize = canonicalize;
        _intern = intern;
        _symbols = symbols;
        _buckets = buckets;
        _count = size;
        int length = symbols.length;
        // Maximum fill factor is 0.75 ("3/4")
        _threshold = length - (length >> 2);
        // Hmmh. Size must be 2^N
        _mask = (length - 1);
        _dirty = false;
    }

    public SymbolTable() {
        _canonicalize = true;
        _intern = true;
        _dirty = true;
        initTables(DEFAULT_TABLE_SIZE);
    }

    public static SymbolTable getRoot() {
        return ROOT.makeChildOfRoot();
    }

    public final SymbolTable makeChildOfRoot() {
        return new SymbolTable(/* parent */null, /* canonicalize */true, /* intern */true,
                _symbols, _buckets, _count);
    }


    public boolean isDirty() {
        return _dirty;
    }

    /**
     * Method that can be called to get the total number of symbols
     * this table contains
     */
    public int size() {
        return _count;
    }

    /*
    ///////////////////////////////////////////////////////////////////////
    // Factory methods
    ///////////////////////////////////////////////////////////////////////
     */

    /**
     * Returns the canonical symbol for the given characters, adding it if
     * it is not in the table yet. {@code hash} is the full hash of the
     * characters; it is masked here.
     */
    public String findSymbol(char[] buffer, int start, int len, int hash) {
        if (len < 1) { // empty String as key?
            return "";
        }
        if (!_canonicalize) {
            return new String(buffer, start, len);
        }
        // Otherwise, first, we'll need index into primary lookup area
        int index = hash & _mask;
        String sym = _symbols[index];
        // Optimal case; checking existing primary symbol for hash index:
        if (sym != null) {
            // Let's inline primary String equality checking:
            if (sym.length() == len) {
                int i = 0;
                do {
                    if (sym.charAt(i) != buffer[start+i]) {
                        break;
                    }
                } while (++i < len);
                // Exact match?
                if (i == len) {
                    return sym;
                }
            }
            // No: a hash collision with something else? Check bucket, then
            Bucket b = _buckets[index>>1];
            if (b != null) {
                sym = b.findSymbol(buffer, start, len);
                if (sym != null) {
                    return sym;
                }
            }
            // No? That's ok too, we'll add it then...
        }

        // Shared arrays are copied before the first write; a full table is expanded
        if (!_dirty) {
            copyOnWrite();
            _dirty = true;
        } else if (_count >= _threshold) {
            rehash();
            // Need to recalc hash; rare occurrence (index mask has been extended)
            index = hashOfChars(buffer, start, len) & _mask;
        }

        ++_count;
        String newSymbol = new String(buffer, start, len);
        if (_intern) {
            newSymbol = InternCache.instance.intern(newSymbol);
        }
        // Ok; do we need to add primary entry, or a bucket?
        if (_symbols[index] == null) {
            _symbols[index] = newSymbol;
        } else { // nope, better just add to the bucket
            index >>= 1;
            _buckets[index] = new Bucket(newSymbol, _buckets[index]);
        }

        return newSymbol;
    }

    public final void initTables(int initialSize) {
        _symbols = new String[initialSize];
        _buckets = new Bucket[initialSize >> 1];
        // Mask is easy to calc for power-of-2 hash size
        _mask = initialSize - 1;
        _count = 0;
        // Fill factor is 3/4 of the size
        _threshold = initialSize - (initialSize >> 2);
    }

    /**
     * Method called to create a new child instance that shares this
     * instance's arrays; the child copies them before its first write.
     *<p>
     * Note: synchronization is needed since parent may be accessed by multiple threads.
     *
     * @param canonicalize Whether canonical symbol Strings are expected
     *  to be used with the new instance
     * @param intern Whether Strings contained in instance are to be interned
     *    or not
     */
    public synchronized SymbolTable makeChild(boolean canonicalize, boolean intern) {
        return new SymbolTable(this, canonicalize, intern, _symbols, _buckets, _count);
    }

    /**
     * Method called by the using code to indicate it is done with this instance.
     * This lets the parent take over the symbols found by this instance.
     */
    public void release() {
        if (!isDirty()) return;
        if (_parent != null) {
            _parent.mergeChild(this);
            // Mark as clean so it is not merged again
            _dirty = false;
        }
    }

    public final synchronized void mergeChild(SymbolTable child) {
        // No point in merging if the child is not bigger than what we already have
        final int childCount = child.size();
        int thisCount = size();

        if (childCount > MAX_ENTRIES) { // too many entries: start over
            initTables(DEFAULT_TABLE_SIZE);
        } else {
            // Otherwise if child has more entries, just assign from child instead of
            // adding:
            if (childCount <= thisCount) { // nope, this (or parent) is better
                return;
            }
            _symbols = child._symbols;
            _buckets = child._buckets;
            _count = child._count;
            _threshold = child._threshold;
            _mask = child._mask;
        }
        // Arrays may now be shared with the child: copy before the next write
        _dirty = false;
    }

    /*
    /////////////////////////////////////////////////////////////////
    // Internal methods
    /////////////////////////////////////////////////////////////////
     */

    /**
     * Calculate hash to use; same as {@link String#hashCode}.
     */
    public static int hashOf(String key) {
        int h = key.charAt(0);
        for (int i = 1, len = key.length(); i < len; ++i) {
            h = (h * 31) + key.charAt(i);
        }
        return h;
    }

    /**
     * Calculates the same hash as {@link #hashOf} over {@code len} chars
     * starting at {@code start}.
     */
    public static int hashOfChars(char[] key, int start, int len) {
        int h = key[start];
        for (int i = 1; i < len; ++i) {
            h = (h * 31) + key[start + i];
        }
        return h;
    }

    public final void copyOnWrite() {
        String[] old = _symbols;
        int arrayLen = old.length;
        _symbols = new String[arrayLen];
        System.arraycopy(old, 0, _symbols, 0, arrayLen);
        Bucket[] oldB = _buckets;
        arrayLen = oldB.length;
        _buckets = new Bucket[arrayLen];
        System.arraycopy(oldB, 0, _buckets, 0, arrayLen);
    }

    /**
     * Doubles the table size and re-inserts all symbols; clears the table
     * instead once it would grow past {@link #MAX_TABLE_SIZE}.
     */
    public final void rehash() {
        int size = _symbols.length;
        int newSize = size+size;
        // Too large: clear the table instead of expanding
        if (newSize > MAX_TABLE_SIZE) {
            _count = 0;
            Arrays.fill(_symbols, null);
            Arrays.fill(_buckets, null);
            _dirty = true;
            return;
        }
        String[] oldSyms = _symbols;
        Bucket[] oldBuckets = _buckets;

        _symbols = new String[newSize];
        _buckets = new Bucket[newSize >> 1];
        // Let's update index mask, threshold, now (needed for rehashing)
        _mask = newSize - 1;
        // Threshold doubles with the table
        _threshold += _threshold;

        int count = 0; // let's do sanity check

        // First, let's copy primary values:
        for (int i = 0; i < size; ++i) {
            String symbol = oldSyms[i];
            if (symbol != null) {
                ++count;
                int index = hashOf(symbol) & _mask;
                if (_symbols[index] == null) {
                    _symbols[index] = symbol;
                } else {
                    index >>= 1;
                    _buckets[index] = new Bucket(symbol, _buckets[index]);
                }
            }
        }

        size >>= 1;

        // And secondary buckets:
        for (int i = 0; i < size; ++i) {
            Bucket curr = oldBuckets[i];
            while (curr != null) {
                ++count;
                String symbol = curr.getSymbol();
                int index = hashOf(symbol) & _mask;
                if (_symbols[index] == null) {
                    _symbols[index] = symbol;
                } else {
                    index >>= 1;
                    _buckets[index] = new Bucket(symbol, _buckets[index]);
                }
                curr = curr.getNext();
            }
        }

        // Sanity check by count
        if (count != _count) {
            throw new Error("Internal error on SymbolTable.rehash(): had "+_count+" entries; now have "
                    +count+".");
        }
    }

    /*
    ////////////////////////////////////////////////////////////////////////
    // Helper classes:
    ////////////////////////////////////////////////////////////////////////
     */

    /**
     * Entry in a collision chain; each bucket links to the next one.
     */
    public static final class Bucket {

        public final String symbol;

        public final Bucket next;

        public Bucket(String symbol, Bucket next) {
            this.symbol = symbol;
            this.next = next;
        }

        /**
         * Walks the chain and returns the symbol equal to the given chars,
         * or null if there is none.
         */
        public String findSymbol(char[] buffer, int start, int len) {
            String sym = symbol;
            Bucket b = next;
            while (true) {
                if (sym.length() == len) {
                    int i = 0;
                    do {
                        if (sym.charAt(i) != buffer[start+i]) {
                            break;
                        }
                    } while (++i < len);
                    // Exact match?
                    if (i == len) {
                        return sym;
                    }
                }
                if (b == null) {
                    break;
                }
                sym = b.getSymbol();
                b = b.getNext();
            }
            return null;
        }

        public Bucket getNext() {
            return next;
        }

        public String getSymbol() {
            return symbol;
        }
    }
}
