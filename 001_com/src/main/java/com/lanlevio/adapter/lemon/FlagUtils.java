/*
 * Static helpers that OR flag ints together and mask out bit groups: the low three bits (mask 7),
 * bits 3 and 4 (mask 24) and bit 5 (mask 32).
 */
package com.lanlevio.adapter.lemon;

import android.annotation.SuppressLint;

public final class FlagUtils {

    public static int fromFlags(int flags) {
        return combineFlags(flags, 0, 0);
    }

    @SuppressLint("WrongConstant")
    public static int combineFlags(int a, int b, int c) {
        return a | b | c;
    }

    @SuppressLint("WrongConstant")
    public static int getBits3And4(int value) {
        return value & 24;
    }

    @SuppressLint("WrongConstant")
    public static int getLowThreeBits(int value) {
        return value & 7;
    }

    @SuppressLint("WrongConstant")
    public static int getBit5(int value) {
        return value & 32;
    }
}
