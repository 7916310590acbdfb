/*
 * XML byte writer that pretty-prints by writing a newline and indentation before start and end
 * tags. count tracks the current element depth. The padding buffer holds eight copies of the
 * indent string, so any depth is written as one partial slice plus whole-buffer copies. The
 * pending flag is set whenever text is written, and it skips the next newline so text content
 * stays on the same line as its tags. endDocument adds a trailing newline.
 */
package com.lanlevio.adapter.lemon;

import java.io.IOException;
import java.io.OutputStream;

import javax.xml.stream.XMLStreamException;

import org.xml.sax.SAXException;

public final class PaddedXmlStreamWriter extends XmlByteWriter {

    public final XmlEscapingBuffer padding;
    public final int blockSize;
    public int count = 0;
    public boolean pending = false;

    public PaddedXmlStreamWriter(
            OutputStream out, String indent,
            XmlEscapingBuffer[] escapeTable, CharEscaper escaper) {
        super(out, escapeTable, escaper);
        // With a null indent, padding stays null and blockSize is 0.
        if(indent!=null) {
            XmlEscapingBuffer b = new XmlEscapingBuffer(indent);

            padding = new XmlEscapingBuffer();
            // The buffer is sized for eight indent units, so a two-character indent gives
            // blockSize 2 and a buffer length of 16.
            padding.ensureCapacity(b.length *8);
            padding.length = b.length *8;
            blockSize = b.length;

            // Fills the buffer by copying the indent into each of its eight slots.
            for( int i=0; i<8; i++ )
                System.arraycopy(b.buffer, 0, padding.buffer, blockSize*i, blockSize);
        } else {
            padding=null;
            blockSize=0;
        }
    }

    @Override
    public void beginQualifiedStartTag( QualifiedName q ) throws IOException {
        beginElement(); super.beginQualifiedStartTag(q);
    }

    @Override
    public void beginStartTag( int prefix, String localName ) throws IOException {
        beginElement(); super.beginStartTag(prefix, localName);
    }

    /**
     * Closes any open start tag before padding. The padding uses the depth before the increment,
     * so a root element gets no indent and its child gets one unit.
     */
    public final void beginElement() throws IOException {
        closeStartTag();

        if(!pending)
            flushPadding();
        count++;
        pending = false;
    }

    @Override
    public void endTag( int prefix, String localName ) throws IOException {
        endElement(); super.endTag(prefix, localName);
    }

    @Override
    public void endQualifiedTag( QualifiedName q ) throws IOException {
        endElement(); super.endQualifiedTag(q);
    }

    /**
     * Decrements first so the end tag lines up with its start tag. No padding is written while the
     * start tag is still open or right after text.
     */
    public final void endElement() throws IOException {
        count--;
        if(!tagOpen && !pending)
            flushPadding();
        pending = false;
    }

    public final void flushPadding() throws IOException {
        writeByte('\n');
        // A depth of 11 writes 11%8 = 3 units from the slice, then 11>>3 = 1 full buffer of 8
        // units, 11 units in all.
        int cnt = count % 8;
        writeBytes(padding.buffer, 0, blockSize*cnt);
        // whole blocks of eight indentation units
        cnt = count >> 3;
        while(cnt>0)
        {
            --cnt;
            padding.writeTo(this);
        }
    }

    @Override
    public void writeText( WritableCharSequence seq, boolean needsSeparatingWhitespace ) throws IOException {
        // Marks that text was written so the next tag boundary adds no newline or indent.
        pending = true;
        super.writeText(seq, needsSeparatingWhitespace);
    }

    @Override
    public void writeString( String s, boolean needsSeparatingWhitespace ) throws IOException {
        pending = true;
        super.writeString(s, needsSeparatingWhitespace);
    }

    @Override
    public void endDocument( boolean utf8 ) throws IOException, SAXException, XMLStreamException {
        writeByte('\n');
        super.endDocument(utf8);
    }
}
