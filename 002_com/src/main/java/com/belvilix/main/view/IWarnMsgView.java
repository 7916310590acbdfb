/*
 * Hands the view a page of warning messages with its time range and paging values, or reports an
 * empty result with a start time and refresh flag.
 */
package com.belvilix.main.view;

import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.zendanor.video.base.mvp.IBaseView;

public interface IWarnMsgView extends IBaseView{
    void onWarnMsgNormal(PushMsg pushMsg,long startTime,long endTime,int pageNum,int pageSize);
    void onWarnMsgNull(long startTime,boolean isRefresh);
}
