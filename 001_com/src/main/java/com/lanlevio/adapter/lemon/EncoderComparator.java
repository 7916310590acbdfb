package com.lanlevio.adapter.lemon;

import java.util.Comparator;

import org.apache.commons.codec.EncoderException;

/**
 * Compares two objects by the natural order of their encoded forms, as produced by a
 * {@link StringEncoder}. Returns 0 when encoding fails.
 */
public class EncoderComparator implements Comparator {

    /** the encoder used to encode the object before comparation */
    public final StringEncoder encoder;

    public EncoderComparator() {
        this.encoder = null;
    }

    /**
     * Construct an instance with the given algorithm.
     * @param encoderToUse the encoder you want to use
     */
    public EncoderComparator(final StringEncoder encoderToUse) {
        this.encoder = encoderToUse;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int compare(final Object obj1, final Object obj2) {
        // Both objects are encoded before any comparison. A failure on either one makes the pair
        // compare as equal.
        Object result1 = null;
        Object result2 = null;

        try {
            result1 = encoder.encode(obj1);
            result2 = encoder.encode(obj2);
        } catch (final EncoderException ee) {
            return 0;
        }

        // The first encoded result must be Comparable, or this cast throws ClassCastException.
        return ((Comparable) result1).compareTo(result2);
    }
}
