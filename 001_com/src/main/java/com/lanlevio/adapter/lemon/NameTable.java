/*
 * Hands out dense integer indexes for namespaces, local names and namespace/local-name pairs while
 * qualified names are built, then freezes the names into a NameList. Pairs are indexed in two
 * separate maps: uriIndexes for lookup calls and prefixIndexes for fromPrefix calls. build clears
 * namespaceIndexes and localNameIndexes to null, so it must be the last call; a later lookup or
 * fromPrefix would dereference null.
 */
package com.lanlevio.adapter.lemon;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

public final class NameTable {

    public Map<String, Integer> namespaceIndexes = new HashMap<String, Integer>();

    public Set<String> prefixedNamespaces = new HashSet<String>();

    public Map<String, Integer> localNameIndexes = new HashMap<String, Integer>();

    public QNameMap<Integer> uriIndexes = new QNameMap<Integer>();

    public QNameMap<Integer> prefixIndexes = new QNameMap<Integer>();

    /**
     * The new index is the map size before insertion, so indexes run 0, 1, 2 in first-seen order.
     * Example: adding ("u","a") then ("u","b") gives 0 and 1, and asking for ("u","a") again
     * returns 0 and adds nothing.
     */
    public final int getOrAddIndex(QNameMap<Integer> map, String uri, String localName) {
        Integer index = map.get(uri, localName);
        if (index == null) {
            index = map.size();
            map.put(uri, localName, index);
        }
        return index;
    }

    public final int getOrAddSlot(Map<String, Integer> map, String key) {
        Integer index = map.get(key);
        if (index == null) {
            index = map.size();
            map.put(key, index);
        }
        return index;
    }

    public NameList build() {
        // Marks namespaces that also appeared with a prefix: mask[i] is true when the namespace at
        // index i was added to prefixedNamespaces.
        boolean prefixedNamespaceMask[] = new boolean[namespaceIndexes.size()];
        for (Map.Entry<String, Integer> entry : namespaceIndexes.entrySet()) {
            prefixedNamespaceMask[entry.getValue()] = prefixedNamespaces.contains(entry.getKey());
        }

        NameList value = new NameList(toArray(namespaceIndexes), prefixedNamespaceMask, toArray(localNameIndexes), uriIndexes.size(), prefixIndexes
                .size());
        namespaceIndexes = null;
        localNameIndexes = null;
        return value;
    }

    public QualifiedName fromPrefix(String ns, String lp) {
        // With an empty namespace no namespace slot is taken: -1 is used instead, and "" is never
        // added to prefixedNamespaces. The pair and the local name are still indexed.
        if (ns.length() == 0) {
            return new QualifiedName(getOrAddIndex(prefixIndexes, "", lp),
                    -1/* namespaceSlot */, ns, getOrAddSlot(localNameIndexes, lp), lp, true);
        } else {
            prefixedNamespaces.add(ns);
            return createName(ns, lp, true, prefixIndexes);
        }
    }

    /**
     * Inverts an index map into an array, so array[i] is the key given index i. Indexes are dense
     * from 0, so every slot is filled.
     */
    public final String[] toArray(Map<String, Integer> map) {
        String[] array = new String[map.size()];
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            array[entry.getValue()] = entry.getKey();
        }
        return array;
    }

    public QualifiedName fromQName(QName qname) {
        return fromPrefix(qname.getNamespaceURI(), qname.getLocalPart());
    }

    public QualifiedName lookup(String uri, String localName) {
        return createName(uri, localName, false, uriIndexes);
    }

    public QualifiedName lookupQName(QName qname) {
        return lookup(qname.getNamespaceURI(), qname.getLocalPart());
    }

    public final QualifiedName createName(String uri, String localName, boolean hasPrefix, QNameMap<Integer> map) {
        return new QualifiedName(getOrAddIndex(map, uri, localName),
                getOrAddSlot(namespaceIndexes, uri), uri, getOrAddSlot(localNameIndexes, localName), localName, hasPrefix);
    }

}
