/*
 * Wraps an output stream so that every byte written passes through a CipherEngine, which encrypts
 * or decrypts according to the flag fixed at construction. Each non-empty write feeds the engine
 * and then drains whatever output it has ready into the wrapped stream. flush drains and then
 * flushes. close hands the engine a length of -1, then flushes and closes.
 */
package com.lanlevio.adapter.lemon;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CipherOutputStream extends FilterOutputStream
{
    /**
     * One-byte scratch array shared by the single-byte write and by close.
     */
    public final byte[] buffer = new byte[1];
    public final CipherEngine cipher;
    public final boolean encrypt;

    public CipherOutputStream(OutputStream output, CipherEngine cipher, boolean encrypt)
    {
        super(output);
        this.cipher = cipher;
        this.encrypt = encrypt;
    }

    /**
     * Sizes a fresh array to the engine's available count and forwards only the number of bytes
     * readOutput reports copying, so a short read writes fewer bytes; true also flushes the
     * wrapped stream.
     */
    public final void drain(boolean flush) throws IOException
    {
        int available = cipher.available();
        if (available > 0)
        {
            byte[] bytes = new byte[available];
            int bytesCopied;
            if ((bytesCopied = cipher.readOutput(bytes, 0, available)) > 0)
            {
                out.write(bytes, 0, bytesCopied);
            }
        }
        if (flush)
        {
            out.flush();
        }
    }

    public void close() throws IOException
    {
        if (encrypt)
        {
            // Passes length -1 with no data and relies on the flush() below to drain whatever the
            // engine produces in response.
            cipher.encrypt(buffer, 0, -1);
        }
        else
        {
            cipher.decrypt(buffer, 0, -1);
        }
        flush();
        out.close();
    }

    public void write(int n) throws IOException
    {
        buffer[0] = (byte)n;
        write(buffer, 0, 1);
    }

    public void write(byte[] buffer, int offset, int length) throws IOException
    {
        if (buffer == null)
        {
            throw new NullPointerException();
        }
        else if (offset < 0 || length < 0)
        {
            throw new IndexOutOfBoundsException();
        }
        else if (offset > buffer.length || offset + length > buffer.length)
        {
            throw new IndexOutOfBoundsException();
        }
        // Zero-length writes skip the engine entirely, so they neither feed it nor drain it.
        if (length > 0)
        {
            if (encrypt)
            {
                cipher.encrypt(buffer, offset, length);
            }
            else
            {
                cipher.decrypt(buffer, offset, length);
            }
            drain(false);
        }
    }

    public void flush() throws IOException
    {
        drain(true);
    }
}
