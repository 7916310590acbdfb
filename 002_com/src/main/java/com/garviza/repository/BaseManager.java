package com.garviza.repository;

import java.util.Random;

public class BaseManager {

    /**
     * Builds a new Random on every call to produce the trace id.
     */
    protected int createTraceId() {
        return Math.abs(new Random().nextInt());// 随机生成 traceID
    }
}
