package com.velravik.video.message.model;

//消息的刷新类型
public enum RefreshType {
    /**
     * SET_DATA and PULL_TO_REFRESH both reload from the top, and LOAD_MORE continues after the
     * loaded items.
     */
    SET_DATA,//首次进去刷新
    PULL_TO_REFRESH,//下拉刷新
    LOAD_MORE,//上拉加载更多
}
