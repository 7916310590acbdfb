package com.velravik.video.settings.msgpushplan.presenter;

import com.velravik.sdk.platform.entity.v5.SafeGuardPlan;

/**
 * Every call is asynchronous: nothing is returned, and outcomes arrive through MsgPushPlanView
 * callbacks.
 */
public interface MsgPushPlanPresenter {

    /**
     * 获取推送列表
     *
     * @param cid
     */
    void getMsgPushPlan(String cid);

    /**
     * 设置推送方案
     *
     * @param cid
     * @param safeGuardPlan 消息推送方案
     */
    void setMsgPushPlan(String cid, SafeGuardPlan safeGuardPlan);

    /**
     * 删除推送方案
     *
     * @param cid
     * @param planNo 推送方案ID
     */
    void delMsgPushPlan(String cid, int planNo);

    /**
     * 打开或关闭推送方案
     *
     * @param cid
     * @param planNo 推送方案ID
     * @param flag   开/关
     */
    void switchPushPlan(String cid, int planNo, boolean flag);
}
