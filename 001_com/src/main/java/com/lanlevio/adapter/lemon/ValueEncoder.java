package com.lanlevio.adapter.lemon;

import org.apache.commons.codec.EncoderException;

/**
 * <p>Description: 编码接口
 */
public interface ValueEncoder {
    /**
     * 编码
     */
    Object encode(Object value) throws EncoderException;
}
