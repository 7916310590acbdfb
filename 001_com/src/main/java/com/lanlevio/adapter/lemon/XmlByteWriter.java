/*
 * Writes XML as bytes to an OutputStream for the JAXB serializer, collecting output in a 1024-byte
 * buffer that is flushed when full and at endDocument. After markTagOpen a start tag stays open:
 * the next child or content closes it with '>', while endElement closes it with '/>' to make an
 * empty element. Namespace prefixes are encoded once per context index into namespaceStack as
 * 'prefix:' bytes, and local names arrive pre-encoded in qnames, so names are copied as raw bytes.
 * Text and attribute values pass through the optional CharEscaper or the scratch buffer's own
 * encoding.
 */
package com.lanlevio.adapter.lemon;

import com.sun.xml.bind.DatatypeConverterImpl;
import com.sun.xml.bind.v2.runtime.XMLSerializer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;

import javax.xml.stream.XMLStreamException;

import org.xml.sax.SAXException;

public class XmlByteWriter extends BaseXmlWriter {
    /**
     * Byte forms of fixed markup; the constructor gives each writer its own copies.
     */
    public static final byte[] XMLNS_EQUALS = toAsciiBytes(" xmlns=\"");
    public static final byte[] XMLNS_COLON = toAsciiBytes(" xmlns:");
    public static final byte[] EQUALS_QUOTE = toAsciiBytes("=\"");
    public static final byte[] END_TAG_OPEN = toAsciiBytes("</");
    public static final byte[] EMPTY_TAG_CLOSE = toAsciiBytes("/>");
    public static final byte[] XML_DECLARATION = toAsciiBytes("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
    public static final byte[] EMPTY_BYTES = new byte[0];
    public final OutputStream out;
    /**
     * Pre-encoded local names, indexed by QualifiedName.order.
     */
    public final XmlEscapingBuffer[] qnames;
    /**
     * Prefix bytes per namespace index, ending in ':' or empty for the default namespace.
     * declareNamespaces fills this and grows it as needed.
     */
    public XmlEscapingBuffer[] namespaceStack = new XmlEscapingBuffer[8];
    public final XmlEscapingBuffer scratch = new XmlEscapingBuffer();
    /**
     * The first bufferLength bytes are pending output that reaches out only through flushBuffer,
     * writeByte or writeBytes.
     */
    public final byte[] buffer = new byte[1024];
    /**
     * True while a start tag has been begun but neither '>' nor '/>' has been written.
     */
    public boolean tagOpen = false;
    public int bufferLength;
    /**
     * Number of namespace entries whose prefix bytes have been encoded.
     */
    public int declaredCount;
    /**
     * When set, startDocument writes this text, encoded, after the declaration step.
     */
    public String pendingText;
    public CharEscaper escaper;
    public final byte[] nsDeclBytes;
    public final byte[] nsPrefixBytes;
    public final byte[] attrEqBytes;
    public final byte[] endTagBytes;
    public final byte[] emptyCloseBytes;
    public final byte[] xmlDeclBytes;

    public XmlByteWriter(OutputStream out, XmlEscapingBuffer[] qnames, CharEscaper escaper) {
        this.escaper = null;
        this.nsDeclBytes = XMLNS_EQUALS.clone();
        this.nsPrefixBytes = XMLNS_COLON.clone();
        this.attrEqBytes = EQUALS_QUOTE.clone();
        this.endTagBytes = END_TAG_OPEN.clone();
        this.emptyCloseBytes = EMPTY_TAG_CLOSE.clone();
        this.xmlDeclBytes = XML_DECLARATION.clone();
        this.out = out;
        this.qnames = qnames;
        int i = 0;
        // Fills the eight initial slots so declareNamespaces can encode into them without null
        // checks.
        while (i < this.namespaceStack.length) {
            this.namespaceStack[i] = new XmlEscapingBuffer();
            i++;
        }
        this.escaper = escaper;
    }

    // Narrows each char to a single byte; meant for ASCII text only
    public static byte[] toAsciiBytes(String value) {
        byte[] result = new byte[value.length()];
        int i = value.length() - 1;
        while (i >= 0) {
            result[i] = (byte) value.charAt(i);
            i--;
        }
        return result;
    }

    /**
     * Closes any open start tag and adds a space when asked, then lets the value write itself into
     * this writer.
     */
    @Override
    public void writeCharSequence(WritableCharSequence value, boolean writeWhitespace) throws IOException {
        closeStartTag();
        if (writeWhitespace) {
            writeByte(32);
        }
        value.writeTo(this);
    }

    /**
     * Writes ' name="value"'. A prefix of -1 means no namespace, so only the encoded local name is
     * written.
     */
    @Override
    public void writeAttribute(int prefix, String localName, String value) throws IOException {
        writeByte(32);
        if (prefix == -1) {
            this.scratch.encodeText(localName);
            this.scratch.writeTo(this);
        } else {
            writePrefixedName(prefix, localName);
        }
        writeRaw(this.attrEqBytes);
        writeEscapedText(value, true);
        writeByte(34);
    }

    @Override
    public void writeText(String value, boolean writeWhitespace) throws IOException {
        closeStartTag();
        if (writeWhitespace) {
            writeByte(32);
        }
        writeEscapedText(value, false);
    }

    /**
     * Flushes pending bytes to the stream before the base class finishes the document.
     */
    @Override
    public void endDocument(boolean includeXmlDeclaration) throws IOException, SAXException, XMLStreamException {
        flushBuffer();
        super.endDocument(includeXmlDeclaration);
    }

    /**
     * If the start tag is still open, the element had no content and becomes '<name/>'. Otherwise
     * a separate end tag '</prefix:name>' is written.
     */
    @Override
    public void endElement(int prefix, String localName) throws IOException {
        if (this.tagOpen) {
            writeRaw(this.emptyCloseBytes);
            this.tagOpen = false;
            return;
        }
        writeRaw(this.endTagBytes);
        writePrefixedName(prefix, localName);
        writeByte(62);
    }

    @Override
    public void endElement(QualifiedName qname) throws IOException {
        if (this.tagOpen) {
            writeRaw(this.emptyCloseBytes);
            this.tagOpen = false;
            return;
        }
        writeRaw(this.endTagBytes);
        writeElementName(qname);
        writeByte(62);
    }

    /**
     * Closes the parent's open start tag and encodes prefixes for namespaces added since the last
     * tag. It then writes '<', the name and any new xmlns declarations.
     */
    @Override
    public void beginStartTag(QualifiedName qname) throws IOException {
        closeStartTag();
        int prevNsCount = declareNamespaces();
        writeByte(60);
        writeElementName(qname);
        writeNamespaceDecls(prevNsCount);
    }

    @Override
    public void beginStartTag(int prefix, String localName) throws IOException {
        closeStartTag();
        int prevNsCount = declareNamespaces();
        writeByte(60);
        writePrefixedName(prefix, localName);
        writeNamespaceDecls(prevNsCount);
    }

    /**
     * Starts from an empty buffer, discarding any bytes left from earlier use.
     */
    @Override
    public void startDocument(XMLSerializer serializer, boolean includeXmlDeclaration, int[] namespaceIndexes, NamespaceContext2 nsContext) throws IOException, SAXException, XMLStreamException {
        super.startDocument(serializer, includeXmlDeclaration, namespaceIndexes, nsContext);
        this.bufferLength = 0;
        if (!includeXmlDeclaration) {
            writeRaw(this.xmlDeclBytes);
        }
        if (this.pendingText != null) {
            this.scratch.encodeText(this.pendingText);
            this.scratch.writeTo(this);
        }
    }

    /**
     * A QualifiedName with kind -1 has no namespace and is written as its bare pre-encoded local
     * name.
     */
    @Override
    public void writeAttribute(QualifiedName qname, String value) throws IOException {
        writeByte(32);
        if (qname.kind == -1) {
            this.qnames[qname.order].writeTo(this);
        } else {
            writeElementName(qname);
        }
        writeRaw(this.attrEqBytes);
        writeEscapedText(value, true);
        writeByte(34);
    }

    public final void closeStartTag() throws IOException {
        if (this.tagOpen) {
            writeByte(62);
            this.tagOpen = false;
        }
    }

    /**
     * With an escaper, the value is escaped into a StringWriter and the result is encoded. Without
     * one, the scratch buffer escapes and encodes it itself. Both paths receive the attribute
     * flag, and the bytes are then copied from scratch.
     */
    public final void writeEscapedText(String value, boolean attribute) throws IOException {
        if (this.escaper != null) {
            StringWriter sw = new StringWriter();
            CharEscaper charEscaper = this.escaper;
            char[] charArray = value.toCharArray();
            charEscaper.escape(charArray, 0, value.length(), attribute, sw);
            this.scratch.encodeText(sw.toString());
        } else {
            this.scratch.encodeAttributeValue(value, attribute);
        }
        this.scratch.writeTo(this);
    }

    public final void flushBuffer() throws IOException {
        this.out.write(this.buffer, 0, this.bufferLength);
        this.bufferLength = 0;
    }

    /**
     * When the context holds more namespaces than there are slots, namespaceStack grows to
     * max(needed, double); for example, 10 namespaces with 8 slots give 16. It then encodes
     * 'prefix:' bytes from min(declaredCount, current frame size) up to the context size. An empty
     * prefix gets a zero-length buffer, so default-namespace names get no prefix. Returns that
     * starting index.
     */
    public final int declareNamespaces() {
        int nsCount = this.namespaceContext.size();
        NamespaceContext2.NamespaceList currentFrame = this.namespaceContext.current();
        XmlEscapingBuffer[] stack = this.namespaceStack;
        if (nsCount > stack.length) {
            int newLen = Math.max(nsCount, stack.length * 2);
            XmlEscapingBuffer[] newStack = new XmlEscapingBuffer[newLen];
            XmlEscapingBuffer[] oldStack = this.namespaceStack;
            System.arraycopy(oldStack, 0, newStack, 0, oldStack.length);
            XmlEscapingBuffer[] currentStack = this.namespaceStack;
            for (int i = currentStack.length; i < newLen; i++) {
                newStack[i] = new XmlEscapingBuffer();
            }
            this.namespaceStack = newStack;
        }
        int prevSize = Math.min(this.declaredCount, currentFrame.size());
        int nsCount2 = this.namespaceContext.size();
        for (int i2 = prevSize; i2 < nsCount2; i2++) {
            String prefix = this.namespaceContext.prefixAt(i2);
            XmlEscapingBuffer prefixBuffer = this.namespaceStack[i2];
            if (prefix.length() == 0) {
                prefixBuffer.buffer = EMPTY_BYTES;
                prefixBuffer.length = 0;
            } else {
                prefixBuffer.encodeText(prefix);
                prefixBuffer.appendChar(':');
            }
        }
        this.declaredCount = nsCount2;
        return prevSize;
    }

    /**
     * Takes the absolute value of each remainder rather than negating the whole value, so
     * Integer.MIN_VALUE, 11 bytes as '-2147483648', does not overflow. For -42, '2' goes to index
     * 10, '4' to 9 and '-' to 8, and the 3 bytes from index 8 are written.
     */
    public final void writeInt(int value) throws IOException {
        closeStartTag();
        boolean negative = false;
        if (value < 0) {
            negative = true;
        }
        // Digits are filled in from the end of an 11-byte area
        int maxLen = 11;
        this.scratch.ensureCapacity(11);
        byte[] buf = this.scratch.buffer;
        do {
            int v = value % 10;
            if (v < 0) {
                v = -v;
            }
            maxLen--;
            // v is 0 to 9, so OR with 48 yields its ASCII digit.
            buf[maxLen] = (byte) (v | 48);
            value /= 10;
        } while (value != 0);
        if (negative) {
            maxLen--;
            buf[maxLen] = 45;
        }
        writeBytes(buf, maxLen, 11 - maxLen);
    }

    /**
     * Encodes the input in chunks that fit the buffer's free space; for example, 768 input bytes
     * fill an empty 1024-byte buffer. The buffer is flushed whenever input remains. A nearly full
     * buffer that has room for no whole group gives a zero-size chunk, gets flushed, and the next
     * pass then makes progress.
     */
    public void writeBase64(byte[] data, int srcLen) throws IOException {
        closeStartTag();
        int srcHead = 0;
        while (srcLen > 0) {
            // Every 3 input bytes take 4 output bytes
            int writable = ((this.buffer.length - this.bufferLength) / 4) * 3;
            int chunkSize = Math.min(writable, srcLen);
            this.bufferLength = DatatypeConverterImpl._printBase64Binary(data, srcHead, chunkSize, this.buffer, this.bufferLength);
            if (chunkSize < srcLen) {
                flushBuffer();
            }
            srcHead += chunkSize;
            srcLen -= chunkSize;
        }
    }

    /**
     * When the buffer is full, all of it is written out and the byte becomes the first of a fresh
     * buffer.
     */
    public final void writeByte(int b) throws IOException {
        int i = this.bufferLength;
        byte[] buf = this.buffer;
        if (i < buf.length) {
            this.bufferLength = i + 1;
            buf[i] = (byte) b;
            return;
        }
        this.out.write(buf);
        this.bufferLength = 1;
        this.buffer[0] = (byte) b;
    }

    /**
     * If the bytes do not fit below the buffer's length, the pending bytes and then the given
     * bytes go straight to the stream, leaving the buffer empty.
     */
    public final void writeBytes(byte[] bytes, int offset, int length) throws IOException {
        int i = this.bufferLength;
        byte[] buf = this.buffer;
        if (i + length < buf.length) {
            System.arraycopy(bytes, offset, buf, i, length);
            this.bufferLength += length;
            return;
        }
        this.out.write(buf, 0, i);
        this.out.write(bytes, offset, length);
        this.bufferLength = 0;
    }

    public final void writeRaw(byte[] bytes) throws IOException {
        writeBytes(bytes, 0, bytes.length);
    }

    public final void writePrefixedName(int prefix, String localName) throws IOException {
        writeNamespaceAt(prefix);
        this.scratch.encodeText(localName);
        this.scratch.writeTo(this);
    }

    /**
     * The qname's kind selects an entry of namespaceIndexes, whose prefix bytes are written before
     * the pre-encoded local name.
     */
    public final void writeElementName(QualifiedName qname) throws IOException {
        writeNamespaceAt(this.namespaceIndexes[qname.kind]);
        this.qnames[qname.order].writeTo(this);
    }

    /**
     * The default namespace with an empty URI in the root frame is skipped, so no xmlns="" appears
     * at the root. For a prefixed namespace the stored bytes are written without their last byte,
     * the ':' that declareNamespaces appended.
     */
    public final void writeNamespaceDecl(int index) throws IOException {
        if (this.namespaceContext.prefixAt(index).length() == 0) {
            if (this.namespaceContext.current().isRoot() && this.namespaceContext.uriAt(index).length() == 0) {
                return;
            }
            writeRaw(this.nsDeclBytes);
        } else {
            XmlEscapingBuffer prefixBuffer = this.namespaceStack[index];
            writeRaw(this.nsPrefixBytes);
            writeBytes(prefixBuffer.buffer, 0, prefixBuffer.length - 1);
            writeRaw(this.attrEqBytes);
        }
        writeEscapedText(this.namespaceContext.uriAt(index), true);
        writeByte(34);
    }

    /**
     * Declares only entries beyond the current frame's size, which are the namespaces new on this
     * element.
     */
    public void writeNamespaceDecls(int prevNsCount) throws IOException {
        NamespaceContext2.NamespaceList prevFrame = this.namespaceContext.current();
        int nsCount = this.namespaceContext.size();
        for (int i = prevFrame.size(); i < nsCount; i++) {
            writeNamespaceDecl(i);
        }
    }

    /**
     * Writes a namespace index's prefix bytes; an empty prefix writes nothing.
     */
    public final void writeNamespaceAt(int index) throws IOException {
        this.namespaceStack[index].writeTo(this);
    }

    /**
     * The tag is finished later by closeStartTag or endElement.
     */
    @Override
    public void markTagOpen() throws IOException {
        this.tagOpen = true;
    }

    public void setPendingText(String text) {
        this.pendingText = text;
    }
}
