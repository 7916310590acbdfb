package com.lanlevio.adapter.lemon;

/**
 * The same data-binding property ids as BR under the name part of the code imports; inheriting
 * keeps both names on one set of values.
 */
public class BindingVariables extends BR {
}
