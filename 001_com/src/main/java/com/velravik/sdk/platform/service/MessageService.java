/*
 * Sends push and device message requests: listing, deleting by time range, and marking messages
 * read. delDevMsgsByTime returns the raw response Observable moved to the IO scheduler.
 * getPushMsgList returns an unexecuted Retrofit Call built from fixed class constants. The
 * remaining methods wrap their Observable with an anonymous PlatformObservableWrapper and return
 * its get() result. Calls go through the V4 message interface, except setDevMsgReadTime, which
 * uses the v5 interface. The only shared state is the lazily created singleton.
 */
package com.velravik.sdk.platform.service;

import com.lanlevio.adapter.lemon.ApiServiceFactory;
import com.velravik.sdk.platform.api.MsgServiceInterfaceV4;
import com.velravik.sdk.platform.api.v5.MsgServiceInterface;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.device.DelDevMsgsByTimeRequest;
import com.velravik.sdk.platform.request.message.v3.SetDevMsgReadTimeRequest;
import com.velravik.sdk.platform.request.message.v4.GetPushMsgListRequest;
import com.velravik.sdk.platform.request.message.v4.SetPushMsgReadRequestV4;
import com.velravik.sdk.platform.response.cloud.DelDevMsgsByTimeResponse;
import com.velravik.sdk.platform.response.message.v4.GetPushMsgListResponse;
import com.velravik.sdk.platform.response.message.v4.SetPushMsgReadResponseV4;
import com.velravik.sdk.platform.result.message.v3.SetDevMsgReadTimeResult;
import com.velravik.sdk.platform.result.message.v4.GetPushMsgListResult;
import com.velravik.sdk.platform.result.message.v4.SetPushMsgReadResultV4;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import retrofit2.Call;

public class MessageService extends ModuleService {


    /**
     * Used as the first request argument of getPushMsgList, the position getPushMsgListV4 fills
     * with the caller's userId.
     */
    static final int MSG_REQ_ID = 71;
    /**
     * Used as the last request argument of getPushMsgList, the position getPushMsgListV4 fills
     * with maxNum, so that method always asks with 30.
     */
    static final int MSG_REQ_MAX = 30;

    /**
     * volatile, so a thread that sees the field non-null also sees the fully built MessageService
     * written in getService.
     */
    private static volatile MessageService messageService;

    /**
     * The outer null test avoids the lock after the first creation, and the inner one stops a
     * second instance when two threads race through the first test.
     */
    public static MessageService getService() {
        if (messageService == null) {
            synchronized (MessageService.class) {
                if (messageService == null) {
                    messageService = new MessageService();
                }
            }
        }
        return messageService;
    }

    private MessageService() {
        super();
    }

    /**
     * 删除指定条数消息记录 v4
     *
     * @param userId    客户端用户ID
     * @param devId     设备ID
     * @param msgType   消息类型
     * @param startTime 时间戳Unix，开始时间
     * @param endTime   时间戳Unix，结束时间
     */
    public Observable<DelDevMsgsByTimeResponse> delDevMsgsByTime(int userId, String devId, int msgType, int startTime, int endTime) {
        // Unlike the other methods, the response is not wrapped; subscribeOn(Schedulers.io()) only
        // moves the subscription work onto the IO scheduler.
        return new ApiServiceFactory<>(MsgServiceInterfaceV4.class)
                .createRxService()
                .delDevMsgsByTime(new DelDevMsgsByTimeRequest(userId, devId, msgType, startTime, endTime))
                .subscribeOn(Schedulers.io());
    }

    /**
     * 分页获取消息数据 v4
     *
     * @param devId     设备ID
     * @param msgType   消息类型
     * @param startTime 时间戳Unix，开始时间
     * @param endTime   时间戳Unix，结束时间
     */
    public Call<GetPushMsgListResponse> getPushMsgList(String devId, int msgType, long startTime, long endTime) {
        // Returns a Retrofit Call, which sends nothing until the caller runs execute or enqueue;
        // only devId, msgType and the time range come from the caller.
        return new ApiServiceFactory<>(MsgServiceInterfaceV4.class)
                .createRxService()
                .getPushMsgListCall(new GetPushMsgListRequest(
                        MSG_REQ_ID,
                        devId,
                        msgType,
                        startTime,
                        endTime,
                        MSG_REQ_MAX
                ));
    }

    /**
     * 分页获取消息数据
     *
     * @param userId    用户ID
     * @param devID     设备ID
     * @param msgType   消息类型
     *                  0：动态消息（包括人形、非人形、声音信号侦测、温度监控、云台动作发送）
     *                  1：电池检测告警信息
     *                  2：告警消息信息
     *                  3：消息推送设置信息(只用户app客户端下行，数据库不保存)
     * @param startTime 开始时间戳 unix时间戳
     * @param endTime   结束时间戳 unix时间戳
     * @param maxNum    获取條數
     */
    public Observable<GetPushMsgListResult> getPushMsgListV4(int userId, String devID, int msgType, long startTime, long endTime, int maxNum) {

        final MsgServiceInterfaceV4 msgServiceInterfaceV4 = new ApiServiceFactory<>(MsgServiceInterfaceV4.class)
                .createRxService();

        // userId and maxNum come from the caller here, unlike getPushMsgList, which fixes them
        // with MSG_REQ_ID and MSG_REQ_MAX.
        GetPushMsgListRequest request = new GetPushMsgListRequest(userId, devID, msgType, startTime, endTime, maxNum);
        Observable<GetPushMsgListResponse> observable = msgServiceInterfaceV4.getPushMsgList(request);

        return new PlatformObservableWrapper<GetPushMsgListResponse, GetPushMsgListResult>(observable, request, true) {
        }.get();

    }

    /**
     * 设置无消息(告警信息）读取时间
     *
     * @param userId   客户端用户ID
     * @param devId    设备ID
     * @param readTime 读取时间
     */
    public Observable<SetDevMsgReadTimeResult> setDevMsgReadTime(int userId, String devId, long readTime) {
        // Uses the v5 MsgServiceInterface instead of the V4 one, and its Observable is typed with
        // the generic BaseResponse rather than a dedicated response class.
        MsgServiceInterface msgServiceInterface = new ApiServiceFactory<>(MsgServiceInterface.class).createRxService();

        SetDevMsgReadTimeRequest request = new SetDevMsgReadTimeRequest(userId, devId, readTime);
        Observable<BaseResponse> setDevMsgReadTime = msgServiceInterface.setDevMsgReadTime(request);
        return new PlatformObservableWrapper<BaseResponse, SetDevMsgReadTimeResult>(setDevMsgReadTime, request, true) {
        }.get();
    }

    /**
     * 设置消息读取状态 V4
     *
     * @param userId 客户端用户ID
     * @param devId  设备ID
     * @param msgId  消息ID列表
     */
    public Observable<SetPushMsgReadResultV4> setPushMsgReadV4(int userId, String devId, String msgId) {
        // msgId is a single string and goes into the request unchanged; any list format within it
        // is left to the caller.
        MsgServiceInterfaceV4 msgServiceInterfaceV4 = new ApiServiceFactory<>(MsgServiceInterfaceV4.class).createRxService();

        SetPushMsgReadRequestV4 request = new SetPushMsgReadRequestV4(userId, devId, msgId);
        Observable<SetPushMsgReadResponseV4> setPushMsgRead = msgServiceInterfaceV4.setPushMsgRead(request);
        return new PlatformObservableWrapper<SetPushMsgReadResponseV4, SetPushMsgReadResultV4>(setPushMsgRead, request, true) {
        }.get();
    }
}
