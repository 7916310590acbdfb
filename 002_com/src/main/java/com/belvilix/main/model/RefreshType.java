package com.belvilix.main.model;

public enum RefreshType {
    SET_DATA,//重新设置数据
    PULL_TO_REFRESH,//下拉
    LOAD_MORE,//继续加载
    /**
     * Unlike LOAD_MORE, this keeps loading until no more data remains.
     */
    LOAD_ALL//持续加载直到没有更多数据
}
