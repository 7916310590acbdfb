/*
 * Turns alarm messages and recording-period records into sorted lists for the message list and the
 * time-ruler views. Each method builds a fresh LinkedList, skips null entries, fills one item per
 * input and sorts the list with Collections.sort, so the order comes from MessageItem's or
 * VideoBlock's own ordering. The video-block builders compute a start and end in seconds alongside
 * the raw start and end stamps, and drop any block whose end in seconds is not after its start.
 * The methods are static and share no state.
 */
package com.garviza.video.plugin.c314.cloudsd.helper;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.constant.cloud.RecordType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.lanlevio.adapter.lemon.MessageItem;
import com.zendanor.timeaxisview.TimeRuler;
import com.zendanor.timeaxisview.TimeRulerV2;
import com.garviza.common.bean.CalreRioInfo;
import com.zendanor.video.message.model.WarningMessage;
import com.zendanor.video.widget.timerule.TimeRuleUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class Converter {

    private static final String TAG = "Converter";
    private static final boolean DEBUG = false;

    /**
     * Returns an empty list for null or empty input. Each message's push create time becomes the
     * start in seconds, and its real time length, narrowed to int, becomes the length. The message
     * itself is kept as the payload.
     */
    public static List<MessageItem<?>> convert(List<WarningMessage> messageList) {
        List<MessageItem<?>> result = new LinkedList<>();
        if (messageList != null && !messageList.isEmpty()) {
            Log.d(TAG, "converted msg size:" + messageList.size());
            for (WarningMessage src : messageList) {
                if (null == src) {
                    continue;
                }
                MessageItem inter = new MessageItem(src.getId(), (
                        TimeRuleUtil.getDateToSec(src.getPushMsg().getCreateTime())),
                        (int) src.getPushMsg().getRealTimeLen(), src);
                result.add(inter);
            }
            // The sort relies on MessageItem's own ordering and runs only when the input was
            // non-empty.
            Collections.sort(result);
        }
        return result;
    }

    /**
     * The list must be non-null, because its size is logged before the loop. isMainSteam chooses
     * between the main-stream record type and the SD record type.
     */
    public static LinkedList<TimeRuler.VideoBlock> convertVideoBlock(
            List<CalreRioInfo> infoList,
            long msgCreateTime, boolean isMainSteam) {
        LinkedList<TimeRuler.VideoBlock> videoBlocks = new LinkedList<>();
        Log.w(TAG, "convertVideoBlock infoList.size =" + infoList.size());
        long ignore = 0;
        for (CalreRioInfo item : infoList) {
            if (item == null) {
                continue;
            }
            TimeRuler.VideoBlock videoBlock = new TimeRuler.VideoBlock();
            videoBlock.startTime = TimeRuleUtil.getDateToSec(item.getStartTime());
            videoBlock.startTimeStamp = item.getStartTime();
            // The caller's create time is narrowed to int, so values outside the int range wrap.
            videoBlock.msgCreateTime = (int) msgCreateTime;
            videoBlock.info = item;
            // The start stamp and the length share one unit, while the end in seconds adds the
            // length divided by 1000 with integer division. A length of 1500 adds 1 second. A
            // length of 999 adds 0, and that block is dropped below.
            long endTimeStamp = videoBlock.startTimeStamp + (item.getTimeLen());
            videoBlock.endTime = videoBlock.startTime + (int) (item.getTimeLen() / 1000);
            videoBlock.endTimeStamp = endTimeStamp;
            if(isMainSteam){
                videoBlock.type = item.getRecordType();
            }else {
                videoBlock.type = item.getRecordTypeSd();
            }
            // Blocks shorter than one whole second, or with a negative length, are counted and
            // skipped instead of added.
            if (videoBlock.endTime - videoBlock.startTime <= 0) {
                ignore++;
                continue;
            }
            videoBlocks.add(videoBlock);
        }
        if (ignore > 0) {
            Log.w(TAG, "got zero length video block, ignored=" + ignore);
        }
        Collections.sort(videoBlocks);
        return videoBlocks;
    }

    /**
     * Works like convertVideoBlock above, except that isConvertSec picks how the start is set:
     * converted to seconds by TimeRuleUtil, or the raw start stamp narrowed to int. In both cases
     * the end still adds length/1000 to that start.
     */
    public static LinkedList<TimeRulerV2.VideoBlock> convertVideoBlockV2(
            List<CalreRioInfo> infoList,
            long msgCreateTime, boolean isMainSteam, boolean isConvertSec) {
        LinkedList<TimeRulerV2.VideoBlock> videoBlocks = new LinkedList<>();
        Log.w(TAG, "convertVideoBlock infoList.size =" + infoList.size());
        long ignore = 0;
        for (CalreRioInfo item : infoList) {
            if (item == null) {
                continue;
            }
            TimeRulerV2.VideoBlock videoBlock = new TimeRulerV2.VideoBlock();

            if (isConvertSec) {
                videoBlock.startTime = TimeRuleUtil.getDateToSec(item.getStartTime());
            } else {
                videoBlock.startTime = (int) item.getStartTime();
            }


            videoBlock.startTimeStamp = item.getStartTime();
            videoBlock.msgCreateTime = (int) msgCreateTime;
            videoBlock.info = item;
            long endTimeStamp = videoBlock.startTimeStamp + (item.getTimeLen());
            videoBlock.endTime = videoBlock.startTime + (int) (item.getTimeLen() / 1000);
            videoBlock.endTimeStamp = endTimeStamp;
            if(isMainSteam){
                videoBlock.type = item.getRecordType();
            }else {
                videoBlock.type = item.getRecordTypeSd();
            }

            if (videoBlock.endTime - videoBlock.startTime <= 0) {
                ignore++;
                continue;
            }
            videoBlocks.add(videoBlock);
        }
        if (ignore > 0) {
            Log.w(TAG, "got zero length video block, ignored=" + ignore);
        }
        Collections.sort(videoBlocks);
        return videoBlocks;
    }

    /**
     * Builds blocks from alarm messages, skipping null messages and messages without a push
     * message. Here the real time length is in seconds: a length of 10 adds 10 to the end in
     * seconds and 10000 to the end stamp.
     */
    public static LinkedList<TimeRuler.VideoBlock> convertVideoBlock(List<WarningMessage> list) {
        LinkedList<TimeRuler.VideoBlock> videoBlocks = new LinkedList<>();
        long ignore = 0;
        for (WarningMessage warningMessage : list) {
            PushMsg pushMsg = null;
            if (warningMessage != null) {
                pushMsg = warningMessage.getPushMsg();
            }
            if (pushMsg == null) {
                continue;
            }
            TimeRuler.VideoBlock videoBlock = new TimeRuler.VideoBlock();
            videoBlock.startTime = TimeRuleUtil.getDateToSec(pushMsg.getCreateTime());
            videoBlock.startTimeStamp = pushMsg.getCreateTime();
            // The create time itself, narrowed to int, also serves as each block's message create
            // time.
            videoBlock.msgCreateTime = (int) pushMsg.getCreateTime();
            videoBlock.info = pushMsg;
            long endTimeStamp = videoBlock.startTimeStamp + (pushMsg.getRealTimeLen() * 1000);
            videoBlock.endTime = videoBlock.startTime + (int) pushMsg.getRealTimeLen();
            videoBlock.endTimeStamp = endTimeStamp;
            videoBlock.type = RecordType.CLIPS; //alertMsg 此处给个默认值
            if (videoBlock.endTime - videoBlock.startTime <= 0) {
                ignore++;
                continue;
            }
            videoBlocks.add(videoBlock);
        }
        if (ignore > 0) {
            Log.w(TAG, "got zero length video block, ignored=" + ignore);
        }
        Collections.sort(videoBlocks);
        return videoBlocks;
    }

    /**
     * Builds message items from recording records, skipping null entries and plan recordings. Each
     * record is wrapped in a new WarningMessage whose push message carries the alarm type and its
     * numeric code. The item length is the record length divided by 1000. Unlike the block
     * builders, this method keeps zero-length records.
     */
    public static List<MessageItem<?>> convertEmmcJsonList(ArrayList<CalreRioInfo> result) {
        List<MessageItem<?>> items = new LinkedList<>();
        if (result != null && !result.isEmpty()) {
            Log.d(TAG, "converted msg size:" + result.size());
            for (CalreRioInfo src : result) {
                if (null == src || (src.getRecordType() == RecordType.PLAN_RECORD)) {
                    continue;
                }
                WarningMessage warningMessage = new WarningMessage();
                warningMessage.setUtcTime(src.getStartTime());
                PushMsg pushMsg = new PushMsg();
                pushMsg.setMsgType(src.getAlarmType());
                pushMsg.setMsg_type(src.getAlarmType().getNum());
                warningMessage.setPushMsg(pushMsg);
                // The item id is built from the device id and the start time.
                MessageItem inter = new MessageItem(src.getDeviceId() + src.getStartTime(), (
                        TimeRuleUtil.getDateToSec(src.getStartTime())),
                        (int) (src.getTimeLen() / 1000), warningMessage);
                items.add(inter);

            }
            Log.d(TAG, "converted data size:" + items.size());
            Collections.sort(items);

        } else {
            return new LinkedList<>();
        }
        return items;
    }
}
