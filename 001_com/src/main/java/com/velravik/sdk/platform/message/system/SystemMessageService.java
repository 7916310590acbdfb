/*
 * Singleton entry point for system-message calls: fetching a summary or a page, marking one or all
 * messages read, and deleting. Each method follows the same steps. It builds a MessageInterface
 * service, wraps the arguments in a request object and gets the response Observable from the
 * service. It then hands both to a PlatformObservableWrapper, whose get() supplies the Observable
 * of the matching result type. No state is shared between calls beyond the singleton itself.
 */
package com.velravik.sdk.platform.message.system;

import com.lanlevio.adapter.lemon.ApiServiceFactory;
import com.velravik.sdk.platform.api.v5.MessageInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.v5.message.DeleteSystemMsgRequestV5;
import com.velravik.sdk.platform.request.v5.message.GetSysMsgAbstractRequestV5;
import com.velravik.sdk.platform.request.v5.message.GetSysMsgListRequestV5;
import com.velravik.sdk.platform.request.v5.message.SetSysMsgReadRequestV5;
import com.velravik.sdk.platform.response.v5.message.DeleteSystemMsgResponseV5;
import com.velravik.sdk.platform.response.v5.message.GetSysMsgAbstractResponseV5;
import com.velravik.sdk.platform.response.v5.message.GetSysMsgListResponseV5;
import com.velravik.sdk.platform.response.v5.message.SetSysMsgReadResponseV5;
import com.velravik.sdk.platform.result.v5.message.DeleteSystemMsgResultV5;
import com.velravik.sdk.platform.result.v5.message.GetSysMsgAbstractResultV5;
import com.velravik.sdk.platform.result.v5.message.GetSysMsgListResultV5;
import com.velravik.sdk.platform.result.v5.message.SetSysMsgReadResultV5;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * Single-type imports take precedence over same-named classes in this package. So the delete,
 * summary and list methods use the request, response and result types from the v5 message
 * packages, while setAllSysMsgRead uses this package's own classes.
 */
public class SystemMessageService extends ModuleService {

    /**
     * Created on the first getService call and returned by every later call.
     */
    private static SystemMessageService messageService = null;

    private SystemMessageService() {
    }

    public static SystemMessageService getService() {
        if (messageService == null) {
            messageService = new SystemMessageService();
        }
        return messageService;
    }

    /**
     * 获取系统消息概要
     *
     * @param msgType      消息类型
     * @param lastFloatId  上次的 float id
     * @param countPerPage 每页条目数量
     */
    public Observable<GetSysMsgAbstractResultV5> getSysMsgAbstractV5(int msgType, String lastFloatId, int countPerPage) {
        // A new service is built on every call; nothing is cached on this class.
        MessageInterface service = new ApiServiceFactory<>(MessageInterface.class).createRxService();
        GetSysMsgAbstractRequestV5 platformRequest = new GetSysMsgAbstractRequestV5(msgType, lastFloatId, countPerPage);
        Observable<GetSysMsgAbstractResponseV5> responseObservable = service.getSysMsgAbstractV5(platformRequest);
        // The empty braces make an anonymous subclass, so the response and result type arguments
        // are recorded in its generic superclass and can be read by reflection at runtime, which a
        // plain instance would not allow.
        PlatformObservableWrapper<GetSysMsgAbstractResponseV5, GetSysMsgAbstractResultV5> wrapper = new PlatformObservableWrapper<GetSysMsgAbstractResponseV5, GetSysMsgAbstractResultV5>(responseObservable, platformRequest, true) {
        };
        return wrapper.get();
    }

    /**
     * 获取系统消息列表
     *
     * @param msgType      消息类型
     * @param lastFloatId  上次的 float id
     * @param page         页码
     * @param paper_id     paper_id
     * @param countPerPage 每页条目数量
     */
    public Observable<GetSysMsgListResultV5> getSysMsgListV5(int msgType, long lastFloatId, int page, String paper_id, int countPerPage) {
        MessageInterface service = new ApiServiceFactory<>(MessageInterface.class).createRxService();
        // Unlike the summary call, the float id here is a long, and a page number and paper_id are
        // also sent.
        GetSysMsgListRequestV5 platformRequest = new GetSysMsgListRequestV5(msgType, lastFloatId, page, paper_id, countPerPage);
        Observable<GetSysMsgListResponseV5> responseObservable = service.getSysMsgListV5(platformRequest);
        PlatformObservableWrapper<GetSysMsgListResponseV5, GetSysMsgListResultV5> wrapper = new PlatformObservableWrapper<GetSysMsgListResponseV5, GetSysMsgListResultV5>(responseObservable, platformRequest, true) {
        };
        return wrapper.get();
    }

    /**
     * Marks every system message read; the request carries no type or id.
     */
    public Observable<SetAllSysMsgReadResultV5> setAllSysMsgRead() {
        MessageInterface service = new ApiServiceFactory<>(MessageInterface.class).createRxService();
        SetAllSysMsgReadRequestV5 platformRequest = new SetAllSysMsgReadRequestV5();
        Observable<SetAllSysMsgReadResponseV5> responseObservable = service.setAllSysMsgRead(platformRequest);
        PlatformObservableWrapper<SetAllSysMsgReadResponseV5, SetAllSysMsgReadResultV5> wrapper = new PlatformObservableWrapper<SetAllSysMsgReadResponseV5, SetAllSysMsgReadResultV5>(responseObservable, platformRequest, true) {
        };
        return wrapper.get();
    }

    /**
     * 设置系统消息已读
     *
     * @param msgType   消息类型
     * @param lastMsgId 消息 id
     */
    public Observable<SetSysMsgReadResultV5> setSysMsgReadV5(int msgType, String lastMsgId) {
        MessageInterface service = new ApiServiceFactory<>(MessageInterface.class).createRxService();
        // Marks messages read by type and by an id passed as a string.
        SetSysMsgReadRequestV5 platformRequest = new SetSysMsgReadRequestV5(msgType, lastMsgId);
        Observable<SetSysMsgReadResponseV5> responseObservable = service.setSysMsgReadV5(platformRequest);
        PlatformObservableWrapper<SetSysMsgReadResponseV5, SetSysMsgReadResultV5> wrapper = new PlatformObservableWrapper<SetSysMsgReadResponseV5, SetSysMsgReadResultV5>(responseObservable, platformRequest, true) {
        };
        return wrapper.get();
    }


    /**
     * 删除消息
     *
     * @param msgType 消息类型
     * @param is_all  是否全部删除
     * @param msg_ids 要删除的消息 id
     */
    public Observable<DeleteSystemMsgResultV5> deleteSysMsgV5(int msgType, boolean is_all, List<String> msg_ids) {
        MessageInterface service = new ApiServiceFactory<>(MessageInterface.class).createRxService();
        // is_all and msg_ids both pass unchanged to the request; this method does not check that
        // ids are present when is_all is false.
        DeleteSystemMsgRequestV5 platformRequest = new DeleteSystemMsgRequestV5(msgType, is_all, msg_ids);
        Observable<DeleteSystemMsgResponseV5> responseObservable = service.deleteSysMsgV5(platformRequest);
        PlatformObservableWrapper<DeleteSystemMsgResponseV5, DeleteSystemMsgResultV5> wrapper = new PlatformObservableWrapper<DeleteSystemMsgResponseV5, DeleteSystemMsgResultV5>(responseObservable, platformRequest, true) {

        };
        return wrapper.get();
    }
}
