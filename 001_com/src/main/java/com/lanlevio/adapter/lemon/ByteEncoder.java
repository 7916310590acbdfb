package com.lanlevio.adapter.lemon;

import org.apache.commons.codec.EncoderException;

/**
 * Used for byte[] -> byte[] encoding.
 *
 */
public interface ByteEncoder extends ValueEncoder {
   /**
    * Method for encoding given array of bytes.
    *
    * @param pBytes Array of bytes to encode
    * @return Array of bytes as result of encoding the input
    */
   public byte[] encode(final byte[] pBytes) throws EncoderException;
}
