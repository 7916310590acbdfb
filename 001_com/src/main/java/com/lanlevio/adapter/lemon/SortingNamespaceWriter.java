/*
 * XML byte writer that holds back a start tag's attributes and emits them in sorted order when the
 * tag is closed. attribute() stores the name and value in reusable BufferedEntry slots, and
 * prefixedAttribute() queues PendingEntry objects. endStartTag() flushes both before calling the
 * parent's endStartTag. With no prefixed attributes, the buffered ones are sorted by QualifiedName
 * unless sorting is disabled, then written through the parent's attribute. Otherwise every
 * attribute becomes a PendingEntry, sorted by prefix then local name, and goes through the
 * parent's prefixedAttribute.
 */
package com.lanlevio.adapter.lemon;

import com.sun.istack.FinalArrayList;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Collections;

public class SortingNamespaceWriter extends XmlByteWriter {

    /**
     * Slots are reused across start tags: set() overwrites them and entryCount alone marks how
     * many are live, so a flush only resets the count.
     */
    public BufferedEntry[] entries = new BufferedEntry[8];
    public int entryCount;
    /**
     * Scratch array of declaration indexes, replaced by a larger one when the current context has
     * more declarations than it holds.
     */
    public int[] sortIndexes = new int[8];
    public final FinalArrayList<PendingEntry> pendingEntries = new FinalArrayList<PendingEntry>();
    public final boolean sortDisabled;

    public SortingNamespaceWriter(OutputStream os, XmlEscapingBuffer[] bufferPool, boolean disableSort, CharEscaper escaper) {
        super(os, bufferPool, escaper);
        sortDisabled = disableSort;
        for (int i = 0; i < entries.length; i++)
            entries[i] = new BufferedEntry();
    }

    @Override
    public void endStartTag() throws IOException {
        if (pendingEntries.isEmpty()) {
            if (entryCount != 0) {
                // sortDisabled only affects this path; the mixed path below always sorts.
                if (!sortDisabled)
                    Arrays.sort(entries, 0, entryCount);
                for (int i = 0; i < entryCount; i++)
                    entries[i].writeEntry();
                entryCount = 0;
            }
        } else {
            // Once any prefixed attribute is pending, all buffered attributes are converted and
            // sorted together with it, and both buffers are emptied before the tag is closed.
            for (int i = 0; i < entryCount; i++)
                pendingEntries.add(entries[i].toPendingEntry());
            entryCount = 0;
            Collections.sort(pendingEntries);
            for (int i = 0, n = pendingEntries.size(); i < n; i++) {
                PendingEntry entry = pendingEntries.get(i);
                super.prefixedAttribute(entry.prefixIndex, entry.localName, entry.namespaceUri);
            }
            pendingEntries.clear();
        }
        super.endStartTag();
    }

    @Override
    public void attribute(QualifiedName name, String value) throws IOException {
        // Capacity doubles when full: for example, the ninth attribute grows 8 slots to 16,
        // copying the live entries and filling the new slots with fresh objects. The length starts
        // at 8, so doubling never yields zero.
        if (entries.length == entryCount) {
            BufferedEntry[] newBuf = new BufferedEntry[entryCount * 2];
            System.arraycopy(entries, 0, newBuf, 0, entryCount);
            for (int i = entryCount; i < newBuf.length; i++)
                newBuf[i] = new BufferedEntry();
            entries = newBuf;
        }
        entries[entryCount++].set(name, value);
    }

    @Override
    public void writeNamespaceDeclarations(int base) throws IOException {
        // Only the declarations of the current context are written, taken as indexes base to
        // base+n-1.
        final int n = nsContext.getCurrent().count();
        if (n == 0)
            return;
        if (n > sortIndexes.length)
            sortIndexes = new int[n];
        for (int i = n - 1; i >= 0; i--)
            sortIndexes[i] = base + i;
        // Exchange sort by declaration compareTo, quadratic in n and applied whatever sortDisabled
        // says. For example, base 4 and n 3 start as 4, 5, 6 and end ordered by declaration.
        for (int i = 0; i < n; ++i)
            for (int j = i + 1; j < n; ++j)
                if (nsContext.getDeclaration(sortIndexes[i]).compareTo(nsContext.getDeclaration(sortIndexes[j])) > 0) {
                    final int idx = sortIndexes[j];
                    sortIndexes[j] = sortIndexes[i];
                    sortIndexes[i] = idx;
                }
        for (int i = 0; i < n; i++)
            writeNamespaceDeclaration(sortIndexes[i]);
    }

    @Override
    public void prefixedAttribute(int prefixIndex, String localName, String namespaceUri) throws IOException {
        // Prefixed attributes are queued rather than written, and they go out in endStartTag.
        pendingEntries.add(new PendingEntry(prefixIndex, localName, namespaceUri));
    }

    public final class PendingEntry implements Comparable<PendingEntry> {

        public final int prefixIndex;
        public final String localName;
        public final String namespaceUri;

        public PendingEntry(int prefixIndex, String localName, String namespaceUri) {
            this.prefixIndex = prefixIndex;
            this.localName = localName;
            this.namespaceUri = namespaceUri;
        }

        public final String getPrefix() {
            // Index -1 means no prefix, and the empty string sorts before any non-empty prefix.
            if (prefixIndex == -1)
                return "";
            else
                return nsContext.getPrefix(prefixIndex);
        }

        @Override
        public int compareTo(PendingEntry that) {
            final int c = this.getPrefix().compareTo(that.getPrefix());
            if (c != 0)
                return c;
            // Ties on prefix fall back to local name, so ("", "b") sorts before ("a", "a").
            return this.localName.compareTo(that.localName);
        }
    }

    public final class BufferedEntry implements Comparable<BufferedEntry> {

        public QualifiedName name;
        public String text;

        public void set(QualifiedName name, String text) {
            this.name = name;
            this.text = text;
        }

        public PendingEntry toPendingEntry() {
            // A kind of -1 stays -1; any other kind is mapped through prefixIndexes. The attribute
            // text becomes the third argument, which endStartTag later passes as
            // prefixedAttribute's third argument.
            return new PendingEntry(name.kind == -1 ? -1 : prefixIndexes[name.kind], name.localPart, text);
        }

        @Override
        public int compareTo(BufferedEntry that) {
            return this.name.compareTo(that.name);
        }

        public void writeEntry() throws IOException {
            // Calls the parent's attribute directly, since this class's override would buffer the
            // entry again.
            SortingNamespaceWriter.super.attribute(name, text);
        }
    }
}
