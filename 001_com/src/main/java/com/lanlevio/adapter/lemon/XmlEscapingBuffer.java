package com.lanlevio.adapter.lemon;

import java.io.IOException;

/**
 * Buffer that stores character data that is already escaped for XML.
 *
 */
public final class XmlEscapingBuffer {
    /**
     * maps ASCII characters to a pre-encoded byte array,
     * if necessary in an escaped form. For printables and undefined characters,
     * set to null to indicate that we just copy them as is.
     *
     * This covers lots of the characters one may see as entity reference in XML
     */
    public final static byte[][] textEntities = new byte[128][];
    /**
     * Indexed by ASCII code 0 to 127; a null entry means the character is copied unchanged.
     */
    public final static byte[][] attributeEntities = new byte[128][];

    /**
     * The flag means attribute-only: true fills only attributeEntities, while false fills both
     * tables.
     */
    public static void registerEntity(char ch, String value, boolean inAttributeValue) {
        byte[] chars = XmlByteWriter.toAsciiBytes(value);
        attributeEntities[ch] = chars;
        if(!inAttributeValue) {
            textEntities[ch] = chars;
        }
    }

    static {
        // So &, <, > and \r are escaped everywhere, but ", tab and \n only in attribute values.
        registerEntity('&', "&amp;", false);
        registerEntity('<', "&lt;", false);
        registerEntity('>', "&gt;", false);
        registerEntity('"', "&quot;", true);
        registerEntity('\t', "&#x9;", true);
        registerEntity('\r', "&#xD;", false);
        registerEntity('\n', "&#xA;", true);
    }


    /**
     * The encoded result. The total length is {@link #length}.
     */
    public byte[] buffer;
    /**
     * Length of the escaped output.
     */
    public int length;

    /**
     * Shrinks {@link #buffer} to exactly {@link #length} bytes.
     */
    public void trim() {
        // Exactly length bytes, which leaves no room for a later appendChar.
        byte[] buf = new byte[length];
        System.arraycopy(buffer, 0, buf, 0, length);
        buffer = buf;
    }

    /**
     * Ensures that the {@link #buffer} is at least of the specified size.
     */
    public void ensureCapacity(int newSize) {
        // Only grows, and the new array is not copied into, so earlier contents are lost. Call it
        // before writing.
        if(buffer==null || buffer.length<newSize) {
            buffer =new byte[newSize];
        }
    }

    public XmlEscapingBuffer() {
    }

    public XmlEscapingBuffer(String text) {
        encodeText(text);
    }

    /**
     * Encodes to UTF-8 only; no entity table is consulted here.
     */
    public final void encodeText(String text) {
        int len = text.length();

        // A surrogate pair is two chars giving four bytes, still within three per char. The +1
        // leaves at least one spare byte.
        ensureCapacity(len*3+1); // at most 3 bytes for one UTF16 char

        int p=0;
        for( int i=0; i<len; i++ ) {
            char c = text.charAt(i);
            if(c<=0x7F) {
                buffer[p++] = (byte)c;
            } else {
                // non-ASCII character
                if(c<=0x7FF) {
                    // 2 bytes
                    buffer[p++] = (byte)( 0xC0 | (c>>6) );
                    // Example: é (U+00E9) becomes C3 A9.
                    buffer[p++] = (byte)( 0x80 | (c&0x3F) );
                } else  {
                    // A high surrogate as the last char makes charAt throw
                    // StringIndexOutOfBoundsException.
                    if (c >= 0xD800 && c <= 0xDFFF) {
                        // Surrogate pair, combined with the next char
                        i++;
                        // Example: D83D DE00 gives 0x3D<<10 | 0x200, plus 0x10000, which is
                        // U+1F600, written as F0 9F 98 80.
                        int uc = (((c & 0x3FF) << 10) | (text.charAt(i) & 0x3FF)) + 0x10000;
                        // 4 bytes
                        buffer[p++] = (byte)(0xF0 | (uc >> 18));
                        buffer[p++] = (byte)(0x80 | ((uc >> 12) & 0x3F));
                        buffer[p++] = (byte)(0x80 | ((uc >> 6) & 0x3F));
                        buffer[p++] = (byte)(0x80 | ((uc) & 0x3F));
                    } else {
                        // 3 bytes
                        buffer[p++] = (byte)( 0xE0 | (c>>12));
                        buffer[p++] = (byte)( 0x80 | ((c>>6)&0x3F));
                        buffer[p++] = (byte)( 0x80 | (c&0x3F) );
                    }
                }
            }
        }
        length = p;
    }

    public final void encodeAttributeValue(String text, boolean escapeNewline) {
        int len = text.length();

        // Six bytes covers the longest entity, &quot;.
        ensureCapacity(len*6+1); // at most 6 bytes for one UTF16 char

        int p=0;
        for( int i=0; i<len; i++ ) {
            char c = text.charAt(i);
            if(c<=0x7F) {
                byte[] b;
                if(c<128 && (b=attributeEntities[c])!=null) {
                    // With escapeNewline false, the attribute-only entries (", tab, \n) are copied
                    // raw; &, <, > and \r are escaped either way.
                    if(escapeNewline || textEntities[c]!=null)
                        p = copyBytes(b, p);
                    else
                        buffer[p++] = (byte)c;
                }
                else
                    // normal ASCII char
                    buffer[p++] = (byte)c;
            } else {
                // non-ASCII character
                if(c<=0x7FF) {
                    // 2 bytes
                    buffer[p++] = (byte)( 0xC0 | (c>>6) );
                    buffer[p++] = (byte)( 0x80 | (c&0x3F) );
                } else  {
                    if (c >= 0xD800 && c <= 0xDFFF) {
                        // Surrogate pair, combined with the next char
                        i++;
                        int uc = (((c & 0x3FF) << 10) | (text.charAt(i) & 0x3FF)) + 0x10000;
                        // 4 bytes
                        buffer[p++] = (byte)(0xF0 | (uc >> 18));
                        buffer[p++] = (byte)(0x80 | ((uc >> 12) & 0x3F));
                        buffer[p++] = (byte)(0x80 | ((uc >> 6) & 0x3F));
                        buffer[p++] = (byte)(0x80 | ((uc) & 0x3F));
                    } else {
                        // 3 bytes
                        buffer[p++] = (byte)( 0xE0 | (c>>12));
                        buffer[p++] = (byte)( 0x80 | ((c>>6)&0x3F));
                        buffer[p++] = (byte)( 0x80 | (c&0x3F) );
                    }
                }
            }
        }
        length = p;
    }

    public final int copyBytes(byte[] b, int p) {
        System.arraycopy(b,0,buffer,p,b.length);
        return p+b.length;
    }

    public void appendChar(char b) {
        // The char is narrowed to one byte, so this suits ASCII only, and no capacity check is
        // made.
        buffer[length++] = (byte) b;
    }

    public final void writeTo(XmlByteWriter out) throws IOException {
        // Bytes past length may be left from earlier encodes and are not written.
        out.writeBytes(buffer,0,length);
    }
}
