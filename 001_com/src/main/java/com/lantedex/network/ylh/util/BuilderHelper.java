/*
 * Creates a new StringBuilder already holding the given banner text.
 */
package com.lantedex.network.ylh.util;

public final class BuilderHelper {

    public static StringBuilder newBuilder(String banner) {
        return new StringBuilder().append(banner);
    }
}
