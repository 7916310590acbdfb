/*
 * Marshals XML through the Fast Infoset serializer's low-level API, writing element, attribute and
 * local names by vocabulary index once they have been written literally. VocabularyTable maps name
 * indexes to serializer indexes stored with an added offset, initialIndex, so a stored value minus
 * initialIndex below zero means the name is not yet known. VocabularyRegistry is attached to the
 * serializer as its vocabulary application data and holds one table per grammar object, so later
 * outputs on the same serializer reuse it. The constructor finds or creates that table, and for an
 * existing one calls clearTable before any tag is written.
 */
package com.lanlevio.adapter.lemon;

import com.sun.xml.fastinfoset.stax.StAXDocumentSerializer;

import java.io.IOException;
import java.util.Collection;
import java.util.Map;
import java.util.WeakHashMap;

import javax.xml.stream.XMLStreamException;

import org.jvnet.fastinfoset.VocabularyApplicationData;
import org.xml.sax.SAXException;

public final class FastInfosetOutput extends StreamWriterOutput {

    /**
     * Per-context index tables used to reuse Fast Infoset vocabulary entries.
     */
    public static final class VocabularyTable {
        /**
         * Indexed by a name's qNameIndex; each slot holds the serializer element index plus the
         * initialIndex current when it was recorded, or 0 if never set, which reads as unknown
         * while initialIndex is positive.
         */
        public final int[] elementNodeIndexes;
        /**
         * Prefix index recorded with each element entry; an element entry is reused only when the
         * current prefix index matches it.
         */
        public final int[] elementNodePrefixes;
        /**
         * Same offset scheme as elementNodeIndexes, indexed by qNameIndex for attributes and, in
         * localNameIndexes, by localNameIndex for local names.
         */
        public final int[] attributeNodeIndexes;
        public final int[] localNameIndexes;
        /**
         * Offset added to every stored index; raising it makes older entries read as unknown
         * without zeroing the arrays.
         */
        public int initialIndex;
        /**
         * Step that the next flagged clearTable adds to initialIndex; tableReset widens it by one
         * on each call.
         */
        public int nextIndex;
        public boolean clearCurrentTable;

        public VocabularyTable(com.sun.xml.bind.v2.runtime.g context, int localNameIndex) {
            this.elementNodeIndexes = new int[context.Z()];
            this.elementNodePrefixes = new int[context.Z()];
            this.attributeNodeIndexes = new int[context.Y()];
            this.localNameIndexes = new int[context.a0()];
            this.initialIndex = 1;

            // Example: localNameIndex 4 with element and attribute arrays of length 3 and 2 gives
            // nextIndex 9.
            this.nextIndex = localNameIndex + this.elementNodeIndexes.length + this.attributeNodeIndexes.length;
        }

        /**
         * Zeroed slots read as unknown, since 0 minus a positive initialIndex is negative.
         */
        public final void doClearTable(int[] iArr) {
            for (int i = 0; i < iArr.length; i++) {
                iArr[i] = 0;
            }
        }

        public final void clearElementNodesTable() {
            this.doClearTable(this.elementNodeIndexes);
            this.doClearTable(this.attributeNodeIndexes);
            this.doClearTable(this.localNameIndexes);
            this.initialIndex = 1;
        }

        /**
         * Called when an output reuses this table. In the flagged case, with initialIndex 1 and
         * nextIndex 9, initialIndex becomes 10 and a slot holding 4 reads 4 minus 10, so -6,
         * meaning unknown.
         */
        public void clearTable(int localNameIndex) {
            if (this.clearCurrentTable) {
                this.clearCurrentTable = false;
                this.initialIndex += this.nextIndex;
                this.nextIndex = localNameIndex + this.elementNodeIndexes.length + this.attributeNodeIndexes.length;
                // clear everything once the index range would overflow
                if (this.initialIndex + this.nextIndex < 0) {
                    this.clearElementNodesTable();
                }
            } else {
                // Without a pending clear the offset is kept, so indexes recorded earlier still
                // resolve to the same serializer entries.
                this.nextIndex = localNameIndex + this.elementNodeIndexes.length + this.attributeNodeIndexes.length;
                if (this.initialIndex + this.nextIndex < 0) {
                    this.clearTables();
                }
            }
        }

        /**
         * Called after a low-level start element or attribute write returns false; each call adds
         * one to the step that the next flagged clearTable applies.
         */
        public void tableReset() {
            int current = this.nextIndex;
            this.nextIndex = current + 1;
            if (this.initialIndex + this.nextIndex < 0) {
                this.clearTables();
            }
        }

        /**
         * Rebases entries to the current offset: with initialIndex 5, a slot holding 8 becomes 4,
         * and one holding 5 or less becomes 0.
         */
        public final void adjustElementsNodesIndices(int[] iArr) {
            for (int i = 0; i < iArr.length; i++) {
                if (iArr[i] > this.initialIndex) {
                    iArr[i] = iArr[i] - this.initialIndex + 1;
                } else {
                    iArr[i] = 0;
                }
            }
        }

        public final void clearTables() {
            this.doClearTable(this.elementNodeIndexes);
            this.doClearTable(this.attributeNodeIndexes);
            this.doClearTable(this.localNameIndexes);
            this.initialIndex = 1;
        }

        public void markToClear() {
            this.clearCurrentTable = true;
        }
    }

    public static final class VocabularyRegistry implements VocabularyApplicationData  {
        /**
         * Weak keys let a table be dropped once its grammar object is no longer strongly reachable
         * elsewhere.
         */
        public final Map<BindingContext, VocabularyTable> tables = new WeakHashMap<BindingContext, VocabularyTable>();
        public final Collection<VocabularyTable> values;

        public VocabularyRegistry() {
            values = tables.values();
        }

        /**
         * Marks every registered table instead of removing it, so keys and arrays survive and the
         * shift happens in the next clearTable.
         */
        @Override
        public void clear() {
            resetAll();
        }

        public void resetAll() {
            for (VocabularyTable vocabularyTables : values) {
                vocabularyTables.markToClear();
            }
        }
    }

    public final StAXDocumentSerializer serializer;
    /**
     * Buffers read by writeNameLiteral at qName.localNameIndex when a local name is written
     * literally.
     */
    public final XmlEscapingBuffer[] names;
    /**
     * Shared with every other output built on the same serializer and registry for the same
     * grammar.
     */
    public final VocabularyTable state;

    public FastInfosetOutput(StAXDocumentSerializer serializer, com.sun.xml.bind.v2.runtime.g grammar) {
        super(serializer);
        this.serializer = serializer;
        this.names = grammar.h0();

        VocabularyApplicationData vocabularyApplicationData = this.serializer.getVocabularyApplicationData();
        VocabularyRegistry vocabularyRegistry;

        // Other application data, or none, is replaced with a fresh registry, so earlier tables
        // carry over only when a VocabularyRegistry is already attached.
        if (vocabularyApplicationData == null || !(vocabularyApplicationData instanceof VocabularyRegistry)) {
            vocabularyApplicationData = vocabularyRegistry = new VocabularyRegistry();
            this.serializer.setVocabularyApplicationData(vocabularyApplicationData);
        } else {
            vocabularyRegistry = (VocabularyRegistry) vocabularyApplicationData;
        }

        // An existing table is shifted or rechecked using the serializer's current local name
        // index; a new one starts at initialIndex 1.
        VocabularyTable vocabularyTable = vocabularyRegistry.tables.get(grammar);
        if (vocabularyTable != null) {
            this.state = vocabularyTable;
            vocabularyTable.clearTable(this.serializer.getLocalNameIndex());
        } else {
            this.state = new VocabularyTable(grammar, this.serializer.getLocalNameIndex());
            vocabularyRegistry.tables.put(grammar, this.state);
        }
    }

    @Override
    public void writeChars(WritableCharSequence writableCharSequence, boolean needsSeparatingWhitespace) throws IOException {
        if (needsSeparatingWhitespace) {
            this.serializer.writeLowLevelText(" ");
        }

        if (!(writableCharSequence instanceof BinaryData)) {
            int chArrayLength = writableCharSequence.length();
            // Short text is copied into the inherited textBuffer and written from there without
            // building a String; text whose length equals or exceeds the buffer goes through
            // toString.
            if (chArrayLength < this.textBuffer.length) {
                writableCharSequence.writeTo(this.textBuffer, 0);
                this.serializer.writeLowLevelText(this.textBuffer, chArrayLength);
            } else {
                this.serializer.writeLowLevelText(writableCharSequence.toString());
            }
        } else {
            // Only getDataLen bytes of the array are written, not its full length.
            BinaryData byteArrayOutput = (BinaryData) writableCharSequence;
            this.serializer.writeLowLevelOctets(byteArrayOutput.getBytes(), byteArrayOutput.getDataLen());
        }
    }

    @Override
    public void attribute(int namespaceIndex, String localName, String value) throws IOException {
        this.serializer.writeLowLevelStartAttributes();
        boolean writeAttribute;
        if (namespaceIndex != -1) {
            writeAttribute = this.serializer.writeLowLevelAttribute(nsContext.getPrefix(namespaceIndex), nsContext.getNamespaceURI(namespaceIndex), localName);
        } else {
            writeAttribute = this.serializer.writeLowLevelAttribute("", "", localName);
        }
        if (!writeAttribute) {
            this.state.tableReset();
        }
        this.serializer.writeLowLevelAttributeValue(value);
    }

    @Override
    public void writeText(String s, boolean needsSeparatingWhitespace) throws IOException {
        if (needsSeparatingWhitespace) {
            this.serializer.writeLowLevelText(" ");
        }
        this.serializer.writeLowLevelText(s);
    }

    @Override
    public void endStartTag() throws IOException {
        this.serializer.writeLowLevelEndStartElement();
    }


    @Override
    public void endDocument(boolean z) throws IOException, SAXException, XMLStreamException {
        super.endDocument(z);
    }

    @Override
    public void endTag(int namespaceIndex, String str) throws IOException {
        this.serializer.writeLowLevelEndElement();
    }

    @Override
    public void endElement(QualifiedName qName) throws IOException {
        this.serializer.writeLowLevelEndElement();
    }

    @Override
    public void startElement(QualifiedName elementName) throws IOException {
        this.serializer.writeLowLevelTerminationAndMark();
        // With no namespace declarations in the current scope the name goes out directly;
        // otherwise writeNamespacesAndElement writes the declarations first.
        if (nsContext.getCurrent().count() == 0) {
            int elementNodeIndex = this.state.elementNodeIndexes[elementName.qNameIndex] - this.state.initialIndex;
            int prefixIndex = kindIndexes[elementName.nsUriIndex];
            // Reuse needs both a known index and the same prefix index as when the entry was
            // recorded; a name met under another prefix is recorded again and written literally,
            // replacing the old entry.
            if (elementNodeIndex < 0 || this.state.elementNodePrefixes[elementName.qNameIndex] != prefixIndex) {
                int nextElementIndex = this.serializer.getNextElementIndex();
                // Example: initialIndex 1 and next element index 6 store 7; the next lookup gives
                // 7 minus 1, so indexed reference 6.
                this.state.elementNodeIndexes[elementName.qNameIndex] = this.state.initialIndex + nextElementIndex;
                this.state.elementNodePrefixes[elementName.qNameIndex] = prefixIndex;
                this.writeNameLiteral(0x3c, elementName, nsContext.getPrefix(prefixIndex), nsContext.getNamespaceURI(prefixIndex));
            } else {
                this.serializer.writeLowLevelStartElementIndexed(0, elementNodeIndex);
            }
        } else {
            this.writeNamespacesAndElement(elementName);
        }
    }

    @Override
    public void startTag(int namespaceIndex, String localName) throws IOException {
        this.serializer.writeLowLevelTerminationAndMark();
        NamespaceContext2.NamespaceList namespaces = nsContext.getCurrent();

        if (namespaces.count() > 0) {
            this.serializer.writeLowLevelStartNamespaces();
            // Declarations are written from last to first, and an empty namespace URI is skipped
            // when the list's base is 1.
            for (int index = namespaces.count() - 1; index >= 0; index--) {
                String prefix = namespaces.getNsUri(index);
                if (prefix.length() == 0 && namespaces.getBase() == 1) {
                    continue;
                }
                this.serializer.writeLowLevelNamespace(namespaces.getPrefix(index), prefix);
            }
            this.serializer.writeLowLevelEndNamespaces();
        }

        // The name is passed as prefix, local name and URI strings rather than a recorded table
        // index; a false return widens the step via tableReset.
        if (!this.serializer.writeLowLevelStartElement(0, nsContext.getPrefix(namespaceIndex), localName,
                nsContext.getNamespaceURI(namespaceIndex))) {
            this.state.tableReset();
        }
    }

    @Override
    public void startDocument(com.sun.xml.bind.v2.runtime.l knownNamespaceURIs, boolean includeNamespaceDeclarations,
                  int[] declaredPrefixes, NamespaceContext2 nsContext)
            throws IOException, SAXException, XMLStreamException {
        super.startDocument(knownNamespaceURIs, includeNamespaceDeclarations, declaredPrefixes, nsContext);
        if (includeNamespaceDeclarations) {
            this.serializer.initiateLowLevelWriting();
        }
    }

    @Override
    public void qualifiedAttribute(QualifiedName qName, String value) throws IOException {
        this.serializer.writeLowLevelStartAttributes();

        int attributeIndex = this.state.attributeNodeIndexes[qName.qNameIndex] - this.state.initialIndex;
        if (attributeIndex >= 0) {
            this.serializer.writeLowLevelAttributeIndexed(attributeIndex);
        } else {
            // Unlike elements, attribute reuse checks only the index, not the prefix; a new entry
            // is recorded with the current offset before its literal name is written.
            this.state.attributeNodeIndexes[qName.qNameIndex] =
                    this.serializer.getNextAttributeIndex() + this.state.initialIndex;
            if (qName.nsUriIndex == -1) {
                this.writeNameLiteral(0x78, qName, "", "");
            } else {
                int prefixIndex = kindIndexes[qName.nsUriIndex];
                this.writeNameLiteral(0x78, qName, nsContext.getPrefix(prefixIndex),
                        nsContext.getNamespaceURI(prefixIndex));
            }
        }

        this.serializer.writeLowLevelAttributeValue(value);
    }

    public void writeNamespacesAndElement(QualifiedName elementName) throws IOException {
        NamespaceContext2.NamespaceList namespaces = nsContext.getCurrent();
        this.serializer.writeLowLevelStartNamespaces();

        for (int k = namespaces.count() - 1; k >= 0; k--) {
            String nsPrefix = namespaces.getNsUri(k);
            if (nsPrefix.length() != 0 || namespaces.getBase() != 1) {
                this.serializer.writeLowLevelNamespace(namespaces.getPrefix(k), nsPrefix);
            }
        }

        this.serializer.writeLowLevelEndNamespaces();

        int elementNodeIndex = this.state.elementNodeIndexes[elementName.qNameIndex] - this.state.initialIndex;
        int prefixIndex = kindIndexes[elementName.nsUriIndex];
        if (elementNodeIndex >= 0 && this.state.elementNodePrefixes[elementName.qNameIndex] == prefixIndex) {
            this.serializer.writeLowLevelStartElementIndexed(0, elementNodeIndex);
        } else {
            final int nextElementIndex = this.serializer.getNextElementIndex();
            this.state.elementNodeIndexes[elementName.qNameIndex] = nextElementIndex + this.state.initialIndex;
            this.state.elementNodePrefixes[elementName.qNameIndex] = prefixIndex;
            this.writeNameLiteral(0x3c, elementName, nsContext.getPrefix(prefixIndex),
                    nsContext.getNamespaceURI(prefixIndex));
        }
    }

    // Writes the local name as a literal the first time, afterwards by its vocabulary index.
    public final void writeNameLiteral(int type, QualifiedName qName, String prefix, String namespaceUri)
            throws IOException {

        // Example: an unset slot with initialIndex 1 gives -1, so the local name is written from
        // names and recorded; later calls pass its index instead.
        int localNameIndex = this.state.localNameIndexes[qName.localNameIndex] - this.state.initialIndex;
        if (localNameIndex < 0) {
            this.state.localNameIndexes[qName.localNameIndex] =
                    this.serializer.getNextLocalNameIndex() + this.state.initialIndex;
            this.serializer.writeLowLevelStartNameLiteral(type, prefix, this.names[qName.localNameIndex].buf,
                    namespaceUri);
        } else {
            this.serializer.writeLowLevelStartNameLiteral(type, prefix, localNameIndex, namespaceUri);
        }
    }
}
