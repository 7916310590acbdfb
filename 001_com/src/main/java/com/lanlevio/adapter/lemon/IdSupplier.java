package com.lanlevio.adapter.lemon;

/**
 * 用于提供 id 信息
 */
public interface IdSupplier {

    /**
     * 获取 ID
     * @return ID
     */
    String getId();

    /**
     * id 转换器
     * @param <T> 目标类型
     */
    @FunctionalInterface
    interface IdConverter<T> {
        /**
         * 转换函数
         * @param origin 源 id
         * @return 目标类型
         */
        T convert(String origin);
    }
}
