package com.lanlevio.adapter.lemon

/**
 * The self-bound makes T both a Throwable and a CopyableThrowable of itself. createCopy may return
 * null.
 */
@fw2
public interface CopyableThrowable<T> where T : Throwable, T : CopyableThrowable<T> {
    /**
     * Creates a copy of the current exception.
     * 创建当前异常的副本
     */
    public fun createCopy(): T?
}
