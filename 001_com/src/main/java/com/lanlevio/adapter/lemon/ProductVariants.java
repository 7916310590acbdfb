/*
 * Groups an empty abstract variant type and its two empty concrete subclasses.
 */
package com.lanlevio.adapter.lemon;

public class ProductVariants {

    public static abstract class Variant {
    }

    public static class VariantOne extends Variant {
    }

    public static class VariantTwo extends Variant {
    }
}
