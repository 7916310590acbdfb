/*
 * Gives any implementing object a text label through one getter.
 */
package com.lanlevio.adapter.lemon;

public interface Labeled {
    String getLabel();
}
