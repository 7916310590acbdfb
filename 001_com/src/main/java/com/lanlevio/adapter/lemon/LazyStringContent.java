/*
 * Wraps a String and lazily builds its char array, raw bytes and encoded bytes through CodecCache,
 * caching each form in a field on first use. The copy, write and put methods take these cached
 * forms and copy them into caller arrays, streams or buffers. They return the number of units
 * written, or -1 when the target lacks room.
 */
package com.lanlevio.adapter.lemon;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * A simple implementation of {@link StringContent} that stores the
 * String given in the constructor and lazily constructs
 * char and byte arrays as they are requested.
 */
public class LazyStringContent	implements StringContent
{
    public final String _text;

    /**
     * Each cache field stays null until its getter first runs. The getters return the cached array
     * itself, so changing a returned array changes what later calls see.
     */
    public char[] _chars;

    public byte[] _bytes, _encoded;

    /*
    ///////////////////////////////////////////////////////////////////////
    // Life-cycle
    ///////////////////////////////////////////////////////////////////////
     */

    public LazyStringContent(String text) {
        _text = text;
    }

    /*
    ///////////////////////////////////////////////////////////////////////
    // Base API overrides
    ///////////////////////////////////////////////////////////////////////
     */

    @Override
    public final String getValue() { return _text; }

    @Override
    public final int length() { return _text.length(); }

    @Override
    public final char[] getChars() {
        if (_chars == null) {
            _chars = CodecCache.getInstance().getChars(_text);
        }
        return _chars;
    }

    @Override
    public final byte[] getBytes() {
        if (_bytes == null) {
            _bytes = CodecCache.getInstance().getBytes(_text);
        }
        return _bytes;
    }

    @Override
    public final byte[] getEncoded() {
        if (_encoded == null) {
            _encoded = CodecCache.getInstance().getEncoded(_text);
        }
        return _encoded;
    }

    @Override
    public int copyTextTo(char[] buffer, int offset) {
        // Copies straight from the String without filling the char cache. For example, a 5-char
        // text at offset 8 needs a buffer of at least 13; otherwise the method returns -1 and
        // copies nothing.
        final String str = _text;
        final int length = str.length();
        if (offset + length > buffer.length) {
            return -1;
        }
        str.getChars(0, length, buffer, offset);
        return length;
    }

	@Override
	public int copyCharsTo(char[] buffer, int offset) {
        // Unlike copyTextTo, this fills the char cache as a side effect, and it takes the length
        // from the cached array rather than from the String.
        char[] ch = getChars();
        if ((offset + ch.length) > buffer.length) {
            return -1;
        }
        System.arraycopy(ch, 0, buffer, offset, ch.length);
        return ch.length;
	}

	@Override
	public int copyBytesTo(byte[] buffer, int offset) {
        byte[] ch = getBytes();
        if ((offset + ch.length) > buffer.length) {
            return -1;
        }
        System.arraycopy(ch, 0, buffer, offset, ch.length);
        return ch.length;
	}

	@Override
	public int copyEncodedTo(byte[] buffer, int offset) {
        byte[] ch = getEncoded();
        if ((offset + ch.length) > buffer.length) {
            return -1;
        }
        System.arraycopy(ch, 0, buffer, offset, ch.length);
        return ch.length;
	}

    @Override
    public int writeTo(OutputStream out) throws IOException
    {
        // There is no capacity check here; any failure from the stream surfaces as an IOException.
        final byte[] data = getBytes();
        final int len = data.length;
        out.write(data, 0, len);
        return len;
    }

    @Override
    public int writeEncoded(OutputStream out) throws IOException
    {
        final byte[] data = getEncoded();
        final int len = data.length;
        out.write(data, 0, len);
        return len;
    }

    @Override
    public int putBytes(ByteBuffer out) {
        final byte[] bytes = getBytes();
        final int len = bytes.length;
        // ByteBuffer.put would throw BufferOverflowException when space is short, so this check
        // returns -1 first and leaves the buffer position unchanged.
        if (out.remaining() < len) {
            return -1;
        }
        out.put(bytes, 0, len);
        return len;
    }

    @Override
    public int putEncodedTo(ByteBuffer out) {
        final byte[] bytes = getEncoded();
        final int len = bytes.length;
        if (out.remaining() < len) {
            return -1;
        }
        out.put(bytes, 0, len);
        return len;
    }

    /*
    ///////////////////////////////////////////////////////////////////////
    // Overridden standard methods
    ///////////////////////////////////////////////////////////////////////
     */

    @Override
    public final String toString() { return _text; }

    /**
     * hashCode and equals both use only the text, and equals also requires the exact same class,
     * so a subclass instance never equals a LazyStringContent with the same text.
     */
    @Override
    public final int hashCode() { return _text.hashCode(); }

    @Override
    public final boolean equals(Object o)
    {
        return (o == this)
            || ((o != null) && (o.getClass() == getClass())
                && _text.equals(((LazyStringContent) o)._text));
    }
}
