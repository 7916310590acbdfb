/*
 * Holds the result of loading push plans: the overall switch state and the plan list, filled by
 * the presenter and passed to the view.
 */
package com.velravik.video.settings.msgpushplan.model;

import java.util.List;

/**
 * 消息推送方案
 */


public class MsgPushPlanDetail {
    private boolean isOpen;//总安防状态
    private List<MsgPushPlan> list;

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public List<MsgPushPlan> getList() {
        return list;
    }

    public void setList(List<MsgPushPlan> list) {
        this.list = list;
    }
}
