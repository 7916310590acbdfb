/*
 * Callbacks a view implements to receive warning-message results in one of three forms: an empty
 * result carrying only a total, a list of push messages, or a single push message with its start
 * time, total and selected index.
 */
package com.velravik.video.message.view;

import com.lanlevio.adapter.lemon.ExtraMarker;
import com.velravik.sdk.platform.entity.v3.PushMsg;

import java.util.List;

public interface IWarnMsgView extends ExtraMarker {

  /**
   * 请求到的时候为空
   */
  void onWarnMsgNull(long total);

  /**
   * 请求到的数据正常
   */
  void onWarnMsgNormal(List<PushMsg> pushMsgList);

  /**
   * 显示请求成功的云存消息
   *
   * @param startTime 显示的云存起始时间
   * @param total 总的云存消息进度
   *
   */
  void onWarnMsgNormal(PushMsg pushMsg,long startTime,long total,int selectIndex);


}
