package com.lanlevio.adapter.lemon;

/**
 * The data-binding property ids of BR under the name part of the code imports; all and ALL are
 * that code's names for _all (every property).
 */
public class BindingFieldIds extends BR {
    public static final int all = _all;
    public static final int ALL = _all;
}
