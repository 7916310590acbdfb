/*
 * Returns its argument minus one; zero throws NullPointerException.
 */
package com.lanlevio.adapter.lemon;

/** 整型值递减 */
public abstract class IntDecrementer{
    /** 递减方法 */
    public static int decrement(int i){
        if(i == 0){
            throw null;
        }
        return i - 1;
    }
}
