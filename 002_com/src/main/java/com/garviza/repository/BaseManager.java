/*
 * Gives subclasses random non-negative trace ids; the mask clears the sign bit.
 */
package com.garviza.repository;

import java.util.Random;

public class BaseManager {

    protected int createTraceId() {
        return new Random().nextInt() & Integer.MAX_VALUE;// 随机生成 traceID
    }
}
