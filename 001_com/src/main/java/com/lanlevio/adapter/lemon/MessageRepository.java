package com.lanlevio.adapter.lemon;

import android.text.TextUtils;

import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.result.message.v4.GetPushMsgListResult;
import com.velravik.sdk.platform.service.MessageService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;

/** Alarm messages of the cloud, with the pages fetched so far kept per device. */
public class MessageRepository {

    private static final MessageRepository INSTANCE = new MessageRepository();
    private static final Map<String, List<PushMsg>> CACHE = new HashMap<>();

    public static MessageRepository getInstance() {
        return INSTANCE;
    }

    public Observable<GetPushMsgListResult> getPushMsgList(int userId, int msgType, String deviceId,
                                                           long startTime, long endTime, int maxNum) {
        return MessageService.getService().getPushMsgListV4(userId, deviceId, msgType, startTime, endTime, maxNum);
    }

    /** The page of at most maxNum messages up to endTime. */
    public Observable<GetPushMsgListResult> getPushMsgList(int userId, int msgType, String deviceId, long endTime, int maxNum) {
        return getPushMsgList(userId, msgType, deviceId, 0L, endTime, maxNum);
    }

    /**
     * The alarm messages of one channel between startTime and endTime, oldest first. The cloud
     * state goes in the request's first slot, as WarningMessageManager sends it.
     */
    public Observable<LinkedList<PushMsg>> getWarningMessages(int channel, String deviceId, long startTime,
                                                              long endTime, boolean hasCloudService) {
        return MessageService.getService()
                .getPushMsgListV4(hasCloudService ? 1 : 0, deviceId, 0, startTime, endTime, 30)
                .map(result -> {
                    LinkedList<PushMsg> list = new LinkedList<>();
                    if (result != null && result.getMsgs() != null) {
                        for (PushMsg msg : result.getMsgs()) {
                            if (msg != null && msg.getChannel() == channel) {
                                list.add(msg);
                            }
                        }
                    }
                    java.util.Collections.sort(list);
                    return list;
                });
    }

    public static synchronized void cacheMessages(String deviceId, List<PushMsg> messages) {
        List<PushMsg> cached = CACHE.get(deviceId);
        if (cached == null) {
            cached = new ArrayList<>();
            CACHE.put(deviceId, cached);
        }
        for (PushMsg msg : messages) {
            if (!cached.contains(msg)) {
                cached.add(msg);
            }
        }
    }

    /** Drops, in place, the messages that belong to another device. */
    public static void filterMessages(String deviceId, List<PushMsg> messages) {
        Iterator<PushMsg> it = messages.iterator();
        while (it.hasNext()) {
            PushMsg msg = it.next();
            if (msg == null || (!TextUtils.isEmpty(msg.getDeviceId()) && !msg.getDeviceId().equals(deviceId))) {
                it.remove();
            }
        }
    }
}
