package com.lanlevio.adapter.lemon;

/**
 * 空类型
 *
 */
public final class EmptyHolder6 {
}
