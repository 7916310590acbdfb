package com.lanlevio.adapter.lemon;

import org.apache.commons.codec.EncoderException;

/**
 * ValueEncoder subtype mapping a String to a String; may throw EncoderException.
 */
public interface StringEncoder extends ValueEncoder {
    public String encode(String source) throws EncoderException;
}
