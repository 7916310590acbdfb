package com.lanlevio.adapter.lemon;

/**
 * Describes a type capable of describing itself.
 *
 */
public interface Describable {
    /**
     * Implementations write their own description into the given sink.
     */
    void describeTo(ChainableSink sb) ;
}
