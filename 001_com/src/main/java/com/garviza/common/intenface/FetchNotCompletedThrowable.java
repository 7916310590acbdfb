/*
 * Checked Throwable carrying only a message; it extends Throwable directly, not Exception.
 */
package com.garviza.common.intenface;

/**
 * 数据未拉取完毕的异常
 */
public class FetchNotCompletedThrowable extends Throwable {
    public FetchNotCompletedThrowable(String message) {
        super(message);
    }
}
