/*
 * Holds two public, mutable arrays: ParamKey keys and Object values.
 */
package com.lanlevio.adapter.lemon;

public class ParamHolder {
    public ParamKey[] keys;
    public Object[] values;
}
