package com.velravik.video.message.presenter;

//系统消息
public interface SystemMessagePresenterInterface {
    //获取系统消息
    void loadSystemMessage(long baseTime, int parm);
}
