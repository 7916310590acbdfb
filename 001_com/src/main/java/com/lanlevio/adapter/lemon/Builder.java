package com.lanlevio.adapter.lemon;

/**
 * 构造模式的公共类接口
 */

public interface Builder<T> {
    /**
     * 构建对应的类实例
     */
    T build();
}
