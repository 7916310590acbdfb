/*
 * Single-method hook that takes a config, a BeanTypeInfo and a ProcessedResult and returns a
 * ProcessedResult. The nested PassThrough ignores config and type and returns the given value
 * object itself. DeserializerFactoryConfig stores instances of this type in its abstract type
 * resolver slot.
 */
package com.lanlevio.adapter.lemon;

public interface ResultProcessor {

    public ProcessedResult process(ObjectDeserializationConfig config,
                              BeanTypeInfo type, ProcessedResult value);

    /*
    /**********************************************************************
    /* Standard implementation(s)
    /**********************************************************************
     */

    /**
     * Trivial implementation that just returns given value.
     */
    public static class PassThrough
            implements ResultProcessor {
        @Override
        public ProcessedResult process(ObjectDeserializationConfig config,
                                 BeanTypeInfo type, ProcessedResult value) {
            return value;
        }
    }
}
