/*
 * Writes text values to an XMLStreamWriterEx. A single space goes first when separation is
 * required. BinaryData goes through writeBinary with its DataHandler, and any other sequence is
 * written as characters from toString.
 */
package com.lanlevio.adapter.lemon;

import javax.xml.stream.XMLStreamException;

import org.jvnet.staxex.XMLStreamWriterEx;

public final class XmlValueWriter extends StreamWriterOutput {
    public final XMLStreamWriterEx writer;
    public XmlValueWriter(XMLStreamWriterEx writer) {
        super(writer);
        this.writer = writer;
    }

    @Override
    public void writeText(final WritableCharSequence text,final boolean isSpaceRequire) throws XMLStreamException {
        if(isSpaceRequire) {
            writer.writeCharacters(" ");
        }

        if (!(text instanceof BinaryData)) {
            // Write outothers by regular writeCharaters
            writer.writeCharacters(text.toString());
        } else {
            // 使用StAX-EX's bas64Binary writer
            BinaryData binary = (BinaryData)text;
            writer.writeBinary(binary.getDataHandler());
        }
    }
}
