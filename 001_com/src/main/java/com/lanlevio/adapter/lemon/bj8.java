/*
 * Abstract base that holds an oa4 and a yi8. Its b(oa4) does nothing, and e() returns d(null,
 * b.h()).
 */
package com.lanlevio.adapter.lemon;

public abstract class bj8 implements aj8 {

    public final oa4 b;
    public final yi8 a;

    @Override
    public void b(oa4 type) {}

    @Override
    public String e() { 
        return d(null, b.h());
    }

    public bj8(oa4 type, yi8 source) {
        b = type;
        a = source;
    }
}
