/*
 * Converts push messages and recorded-video info into the sorted lists that message lists and
 * three kinds of time ruler widgets consume. convertPushMessages and convertCloudRecords produce
 * MessageItem lists; convertCloudRecords also stores the offline time ranges in VideoBlocksManager
 * as a side effect, and it merges events by channel or by type depending on the product. The three
 * block builders map each CalreRioInfo to a ruler block whose end in seconds is the start plus the
 * length divided by 1000, and they drop items whose length comes out as zero seconds. Every method
 * sorts its list with the element type's natural ordering before returning it.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.common.bean.CalreRioInfo;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.constant.cloud.RecordType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.utils.PushMsgUtils;
import com.velravik.sdk.utils.device.ProductFeature;
import com.zendanor.timeaxisview.MultiTimeRuler;
import com.zendanor.timeaxisview.TimeRuler;
import com.zendanor.timeaxisview.TimeRuler2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class RecordConverter {
    public static final boolean DEBUG = false;

    public static final String TAG = "Converter";

    /**
     * Null or empty input gives an empty list, and null entries are skipped. Each item is keyed by
     * its push id, and its start is the create time converted by DateDiffUtil.toSeconds and cast
     * to int; getTimeLen is used without division here, whereas convertCloudRecords divides record
     * lengths by 1000.
     */
    public static List<MessageItem<?>> convertPushMessages(List<PushMsg> pushMessages) {
        LinkedList<MessageItem<?>> data = new LinkedList<>();
        if (pushMessages != null && !pushMessages.isEmpty()) {
            Log.d(TAG, "converted msg size:" + pushMessages.size());
            for (PushMsg item : pushMessages) {
                if (item == null) { continue; }

                MessageItem<PushMsg> msgItem = new MessageItem<>(item.getPushId(),
                        (int) DateDiffUtil.toSeconds(item.getCreateTime()), (int) item.getTimeLen(), item);

                data.add(msgItem);
            }
            Collections.sort(data);
        }
        return data;
    }

    public static List<MessageItem<?>> convertCloudRecords(ArrayList<CalreRioInfo> infoList, boolean isSideTimeline) {
        List<MessageItem<?>> data = new LinkedList<>();
        if (infoList == null || infoList.isEmpty()) {
            return data;
        }

        ArrayList<CalreRioInfo> recordList = new ArrayList<>();
        List<CalreRioInfo> offlineList = new ArrayList<>();
        LinkedList<VideoBlockInfo> offlineTimeBlock = new LinkedList<>();
        // Walks the input from the last element to the first, so offlineList, offlineTimeBlock and
        // recordList hold items in reverse input order; the final sort makes the order of the
        // returned list independent of this.
        for (int i = infoList.size() - 1; i >= 0; i--) {
            if (DebugConfig.INSTANCE.isDebugDisabled()) {
                Log.d(TAG, "debug criList " + infoList.get(i));
            }
            // offline_status 1 marks an offline record. A record like this is still added to
            // recordList unless it is a plan record, so it can appear both as an offline range and
            // as an event; null entries fail both checks.
            if (infoList.get(i) != null && infoList.get(i).getOffline_status() == 1) {
                offlineList.add(infoList.get(i));
                VideoBlockInfo blockInfo = new VideoBlockInfo();
                blockInfo.setEndTime(infoList.get(i).getEndTime());
                blockInfo.setStartTime(infoList.get(i).getStartTime());
                offlineTimeBlock.add(blockInfo);
            }
            if (infoList.get(i) != null && infoList.get(i).getRecordType() != RecordType.PLAN_RECORD) {
                recordList.add(infoList.get(i));
            }
        }
        // isSideTimeline selects the key the offline blocks are stored under, and putOfflineList
        // is called even when no record was offline, with an empty list.
        String key = isSideTimeline ? VideoBlocksManager.nasOfflineListKey : VideoBlocksManager.localOfflineListKey;
        VideoBlocksManager.INSTANCE.putOfflineList(key, offlineTimeBlock);

        // 合并事件函数
        List<CalreRioInfo> cloudPushMsg;
        // Merging happens before conversion, so one output item may stand for several records;
        // isMerged carries that flag into the PushMsg.
        if (ProductFeature.get().isDoubleDev()) {
            //按通道合并推送
            cloudPushMsg = PushMsgUtils.INSTANCE.mergePushMsgByChannel(recordList);

        } else {
            //按类型合并推送
            cloudPushMsg = PushMsgUtils.INSTANCE.mergePushMsgType(true, recordList);
        }

        Log.d(TAG, "convertEmmcJsonList msg size:" + cloudPushMsg.size() + " offlineList = " + offlineList.size() + " isNas " + isSideTimeline);
        for (CalreRioInfo item : cloudPushMsg) {
            PushMsg pushMsg = new PushMsg();
            pushMsg.setCreateTime(item.getStartTime());
            pushMsg.setMsgType(item.getAlarmType());
            pushMsg.setMsg_type(item.getAlarmType().getNum());
            pushMsg.msgTypes = item.msgTypes;
            pushMsg.setMerged(item.isMerged());
            // The record length is divided by 1000 with integer division, so 15999 becomes 15.
            pushMsg.setTimeLen(item.getTimeLen() / 1000);
            pushMsg.setChannel(item.getChanNo());
            // Marks the event offline when its start lies strictly inside some offline record's
            // range; with offline 1000 to 5000, an event starting at 3000 is marked, while one
            // starting exactly at 1000 or at 5000 is not.
            for (CalreRioInfo info : offlineList) {
                if (info.getStartTime() < item.getStartTime() && info.getEndTime() > item.getStartTime()) {
                    pushMsg.setOffline(true);
                    break;
                }
            }

            // The id joins the device id and the start time as text, so "dev" with 12345 gives
            // "dev12345"; records with the same device and the same start therefore share an id.
            MessageItem<PushMsg> messageItem = new MessageItem<>(item.getDeviceId() + item.getStartTime(),
                    (int) DateDiffUtil.toSeconds(item.getStartTime()), (int) (item.getTimeLen() / 1000), pushMsg);

            data.add(messageItem);
        }
        Log.d(TAG, "convertEmmcJsonList data size:" + data.size());
        Collections.sort(data);
        return data;
    }

    /**
     * infoList must not be null, because its size is logged before the loop. startTime is the
     * converted start; sequenceId keeps the raw start, and updatedAt is the raw start plus the raw
     * length. For a length of 4500, endTime is startTime + 4 and updatedAt is the raw start +
     * 4500.
     */
    public static LinkedList<TimeRuler.TimeBlock> toVideoBlocks(List<CalreRioInfo> infoList, long channel, boolean isCloudBackend) {
        LinkedList<TimeRuler.TimeBlock> blocks = new LinkedList<>();
        long zeroCount = 0;
        Log.w(TAG, "convertVideoBlock infoList.size =" + infoList.size());
        for (CalreRioInfo item : infoList) {
            if (item == null) {
                continue;
            }

            TimeRuler.TimeBlock b = new TimeRuler.TimeBlock();

            b.startTime = (int) DateDiffUtil.toSeconds(item.getStartTime());
            b.sequenceId = item.getStartTime();
            // The channel is narrowed from long to int.
            b.channel = (int) channel;
            b.payload = item;

            long ms = b.sequenceId + item.getTimeLen();
            b.endTime = b.startTime + (int) (item.getTimeLen() / 1000);
            b.updatedAt = ms;

            if (isCloudBackend) {
                b.type = item.getRecordType();
            } else {
                b.type = item.getRecordTypeSd();
            }
            // 去除持续时间为 00:00 ~ 00:00 的录像
            if (b.endTime - b.startTime <= 0) {
                // Reached when the length is below 1000, so that the division adds 0 seconds, or
                // when the length is negative; these items are counted for the warning and
                // skipped.
                zeroCount++;
                continue;
            }

            blocks.add(b);
        }
        if (zeroCount > 0) {
            Log.w(TAG, "got zero length video block, ignored=" + zeroCount);
        }
        Collections.sort(blocks);
        return blocks;
    }

    /**
     * The tag only prefixes the first log line. With isEmmc set, the start goes through
     * DateDiffUtil.toSeconds; otherwise the raw start is cast straight to int, while the end still
     * adds the length divided by 1000.
     */
    public static LinkedList<TimeRuler2.VideoBlock> toVideoBlocksWithTag(String tag,
                                                                         List<CalreRioInfo> infoList,
                                                                         long msgCreateTime,
                                                                         boolean isCloudBackend,
                                                                         boolean isEmmc) {
        LinkedList<TimeRuler2.VideoBlock> blocks = new LinkedList<>();
        long zeroCount = 0;
        Log.w(TAG, tag + " convertVideoBlock infoList.size =" + infoList.size());
        for (CalreRioInfo item : infoList) {
            if (item == null) {
                continue;
            }

            TimeRuler2.VideoBlock b = new TimeRuler2.VideoBlock();

            if (isEmmc) {
                b.startTime = (int) DateDiffUtil.toSeconds(item.getStartTime());
            } else {
                b.startTime = (int) item.getStartTime();
            }

            b.startTimeStamp = item.getStartTime();
            // offline_status 1 sets isOffline and 2 sets isFunRecord, while any other value leaves
            // both false.
            b.isOffline = item.getOffline_status() == 1;
            b.isFunRecord = item.getOffline_status() == 2;
            b.msgCreateTime = (int) msgCreateTime;
            b.info = item;

            // For a CLIPS record with a non-zero special length, that length replaces getTimeLen
            // for both the end time and the end timestamp; special 8000 with timeLen 60000 gives
            // an 8 second block.
            if (item.getRecordType() == RecordType.CLIPS && item.getSpecialLen() != 0) {
                b.extraTimeStamp = item.getSpecialLen();
            } else {
                b.extraTimeStamp = item.getTimeLen();
            }

            long ms = b.startTimeStamp + b.extraTimeStamp;
            b.endTime = b.startTime + (int) (b.extraTimeStamp / 1000);
            b.endTimeStamp = ms;

            if (isCloudBackend) {
                b.recordType = item.getRecordType();
            } else {
                b.recordType = item.getRecordTypeSd();
            }

            // 去除持续时间为 00:00 ~ 00:00 的录像
            if (b.endTime - b.startTime <= 0) {
                zeroCount++;
                continue;
            }
            blocks.add(b);
        }
        if (zeroCount > 0) {
            Log.w(TAG, "got zero length video block, ignored=" + zeroCount);
        }

        Collections.sort(blocks);

        return blocks;
    }

    /**
     * Follows toVideoBlocksWithTag, but the channel comes from the item, isMainStream chooses
     * between the two record types, and setCreateTimeStamp receives the length, which the end time
     * and end timestamp are then derived from.
     */
    public static LinkedList<MultiTimeRuler.VideoBlock> toTimeAxisBlocks(List<CalreRioInfo> infoList,
                                                                         long msgCreateTime,
                                                                         boolean isMainStream,
                                                                         boolean isEmmc) {
        LinkedList<MultiTimeRuler.VideoBlock> blocks = new LinkedList<>();
        long zeroCount = 0;
        Log.w(TAG, "convertVideoBlock infoList.size =" + infoList.size());
        for (CalreRioInfo item : infoList) {
            if (item == null) {
                continue;
            }

            MultiTimeRuler.VideoBlock b = new MultiTimeRuler.VideoBlock();

            if (isEmmc) {
                b.setStartTime((int) DateDiffUtil.toSeconds(item.getStartTime()));
            } else {
                b.setStartTime((int) item.getStartTime());
            }

            b.setChannel(item.getChanNo());
            b.setStartTimeStamp(item.getStartTime());
            // Only status 1 is mapped here; status 2 does not set any flag of its own on this
            // block type.
            b.setOffline(item.getOffline_status() == 1);
            b.setMsgCreateTime((int) msgCreateTime);
            b.setInfo(item);


            if (item.getRecordType() == RecordType.CLIPS && item.getSpecialLen() != 0) {
                b.setCreateTimeStamp(item.getSpecialLen());
            } else {
                b.setCreateTimeStamp(item.getTimeLen());
            }

            long ms = b.getStartTimeStamp() + b.getCreateTimeStamp();
            b.setEndTime(b.getStartTime() + (int) (b.getCreateTimeStamp() / 1000));
            b.setEndTimeStamp(ms);

            if (isMainStream) {
                b.setType(item.getRecordType());
            } else {
                b.setType(item.getRecordTypeSd());
            }

            // 去除持续时间为 00:00 ~ 00:00 的录像
            if (b.getEndTime() - b.getStartTime() <= 0) {
                zeroCount++;
                continue;
            }
            blocks.add(b);
        }
        if (zeroCount > 0) {
            Log.w(TAG, "got zero length video block, ignored=" + zeroCount);
        }
        Collections.sort(blocks);
        return blocks;
    }


}
