package com.lanlevio.adapter.lemon;

/**
 * 命名
 */
public interface Named {

    /**
     * 获取名称
     */
    String getName();
}
