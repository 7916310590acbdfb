/*
 * Holds two string constants, each computed once at class initialization by decodeXor.
 */
package com.lanlevio.adapter.lemon;

/**
 * 这个类用来动态获取key值
 *
 */

public abstract class RemoteKeys {

    public final static String FIRST_KEY = XorStringDecoder.decodeXor("");

    public final static String SECOND_KEY = XorStringDecoder.decodeXor("");
}
