/*
 * Three list update modes; the enum has no fields or methods.
 */
package com.garviza.app.beans.message.model;

public enum RefreshType {
    /**
     * 设置数据
     */
    SET_DATA,
    /**
     * 下拉刷新
     */
    PULL_TO_REFRESH,
    /**
     * 加载更多
     */
    LOAD_MORE;

    }
