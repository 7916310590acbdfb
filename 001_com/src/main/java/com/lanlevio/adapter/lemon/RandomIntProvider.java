/*
 * Supplies a non-negative random int by clearing the sign bit of a fresh Random's output.
 */
package com.lanlevio.adapter.lemon;

import java.util.Random;

public class RandomIntProvider implements IntSource {
    public int randomAbsInt() {
        // Masking keeps every result non-negative, which Math.abs does not do for
        // Integer.MIN_VALUE; for example, -5 becomes 2147483643.
        return new Random().nextInt() & Integer.MAX_VALUE;
    }
}
