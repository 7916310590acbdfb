/*
 * Exposes the message endpoints of MessageInterface (device, activity and system messages, VoIP
 * call state, the tamper alarm and doorbell replies) as reactive streams through one lazily
 * created instance. Each method that reaches the server follows the same three steps: get a new
 * MessageInterface proxy from ApiServiceFactory, pack its arguments into a request object, then
 * pass the interface call's observable and that same request to an anonymous
 * PlatformObservableWrapper whose get() yields the result stream. The only shared state is the
 * static instance field, so the request methods can be called in any order. The two
 * demolition-alarm methods also convert the wrapper's RxJava 3 stream to RxJava 1.
 */
package com.velravik.sdk.platform.service.v5;

import com.lanlevio.adapter.lemon.ApiServiceFactory;
import com.velravik.sdk.platform.api.v5.MessageInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.v5.message.GetDemolitionAlarmRequest;
import com.velravik.sdk.platform.request.v5.message.SetDemolitionAlarmRequest;
import com.velravik.sdk.platform.response.v5.message.GetDemolitionAlarmResponse;
import com.velravik.sdk.platform.response.v5.message.SetDemolitionAlarmResponse;
import com.velravik.sdk.platform.result.v5.message.GetDemolitionAlarmResult;
import com.velravik.sdk.platform.result.v5.message.SetDemolitionAlarmResult;
import com.velravik.sdk.rxhelper.RxBridge;
import com.velravik.sdk.platform.request.cloud.UserDeviceClipsListRequest;
import com.velravik.sdk.platform.request.message.v5.DeleteActivityMsgRequest;
import com.velravik.sdk.platform.request.message.v5.GetActivityMsgAbstractRequest;
import com.velravik.sdk.platform.request.message.v5.GetActivityMsgListRequest;
import com.velravik.sdk.platform.request.message.v5.SetAllActivityMsgReadRequest;
import com.velravik.sdk.platform.request.v5.message.DelDevMsgRequest;
import com.velravik.sdk.platform.request.v5.message.GetDevMsgTimeListRequest;
import com.velravik.sdk.platform.request.v5.message.DeleteDevNotifyMsgByTimeRequest;
import com.velravik.sdk.platform.request.v5.message.DeleteDevNotifyMsgRequest;
import com.velravik.sdk.platform.request.v5.message.DeleteDeviceMsgRequest;
import com.velravik.sdk.platform.request.v5.message.DeleteSystemMsgRequestV5;
import com.velravik.sdk.platform.request.v5.message.GetDevMsgAbstractRequest;
import com.velravik.sdk.platform.request.v5.message.GetDevMsgByMsgIdRequest;
import com.velravik.sdk.platform.request.v5.message.GetDevMsgListRequest;
import com.velravik.sdk.platform.request.v5.message.GetDevNotifyMsgAbstractRequest;
import com.velravik.sdk.platform.request.v5.message.GetDevNotifyMsgListRequest;
import com.velravik.sdk.platform.request.v5.message.GetSysMsgAbstractRequestV5;
import com.velravik.sdk.platform.request.v5.message.GetSysMsgListRequestV5;
import com.velravik.sdk.platform.request.v5.message.GetVoipStateRequest;
import com.velravik.sdk.platform.request.v5.message.SetDevMsgReadTimeRequest;
import com.velravik.sdk.platform.request.v5.message.SetSysMsgReadRequestV5;
import com.velravik.sdk.platform.request.v5.message.SetVoipStateRequest;
import com.velravik.sdk.platform.request.v5.message.ReportDoorBellStateRequest;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.result.v5.message.ReportDoorBellStateResult;
import com.velravik.sdk.platform.constant.v3.message.DoorbellAction;
import com.velravik.sdk.platform.response.cloud.UserDeviceClipsResponse;
import com.velravik.sdk.platform.response.message.v5.DeleteActivityMsgResponse;
import com.velravik.sdk.platform.response.message.v5.DeleteDevNotifyMsgByTimeResponse;
import com.velravik.sdk.platform.response.message.v5.DeleteDevNotifyMsgResponse;
import com.velravik.sdk.platform.response.message.v5.GetActivityMsgAbstractResponse;
import com.velravik.sdk.platform.response.message.v5.GetActivityMsgListResponse;
import com.velravik.sdk.platform.response.message.v5.GetDevNotifyMsgAbstractResponse;
import com.velravik.sdk.platform.response.message.v5.GetDevNotifyMsgListResponse;
import com.velravik.sdk.platform.response.message.v5.SetAllActivityMsgReadResponse;
import com.velravik.sdk.platform.response.v5.message.DelDevMsgResponse;
import com.velravik.sdk.platform.response.v5.message.GetDevMsgTimeListResponse;
import com.velravik.sdk.platform.response.v5.message.DeleteDeviceMsgResponse;
import com.velravik.sdk.platform.response.v5.message.DeleteSystemMsgResponseV5;
import com.velravik.sdk.platform.response.v5.message.GetDevMsgAbstractResponse;
import com.velravik.sdk.platform.response.v5.message.GetDevMsgByMsgIdResponse;
import com.velravik.sdk.platform.response.v5.message.GetDevMsgListResponse;
import com.velravik.sdk.platform.response.v5.message.GetSysMsgAbstractResponseV5;
import com.velravik.sdk.platform.response.v5.message.GetSysMsgListResponseV5;
import com.velravik.sdk.platform.response.v5.message.GetVoipStateResponse;
import com.velravik.sdk.platform.response.v5.message.SetDevMsgReadTimeResponse;
import com.velravik.sdk.platform.response.v5.message.SetSysMsgReadResponseV5;
import com.velravik.sdk.platform.response.v5.message.SetVoipStateResponse;
import com.velravik.sdk.platform.result.message.v5.DeleteActivityMsgResult;
import com.velravik.sdk.platform.result.message.v5.DeleteDevNotifyMsgByTimeResult;
import com.velravik.sdk.platform.result.message.v5.DeleteDevNotifyMsgResult;
import com.velravik.sdk.platform.result.message.v5.GetActivityMsgAbstractResult;
import com.velravik.sdk.platform.result.message.v5.GetActivityMsgListResult;
import com.velravik.sdk.platform.result.message.v5.GetDevNotifyMsgAbstractResult;
import com.velravik.sdk.platform.result.message.v5.GetDevNotifyMsgListResult;
import com.velravik.sdk.platform.result.message.v5.SetAllActivityMsgReadResult;
import com.velravik.sdk.platform.result.v5.message.DelDevMsgResult;
import com.velravik.sdk.platform.result.v5.message.GetDevMsgTimeListResult;
import com.velravik.sdk.platform.result.v5.message.DeleteDeviceMsgResult;
import com.velravik.sdk.platform.result.v5.message.DeleteSystemMsgResultV5;
import com.velravik.sdk.platform.result.v5.message.GetDevMsgAbstractResult;
import com.velravik.sdk.platform.result.v5.message.GetDevMsgByMsgIdResult;
import com.velravik.sdk.platform.result.v5.message.GetDevMsgListResult;
import com.velravik.sdk.platform.result.v5.message.GetSysMsgAbstractResultV5;
import com.velravik.sdk.platform.result.v5.message.GetSysMsgListResultV5;
import com.velravik.sdk.platform.result.v5.message.GetVoipStateResult;
import com.velravik.sdk.platform.result.v5.message.SetDevMsgReadTimeResult;
import com.velravik.sdk.platform.result.v5.message.SetSysMsgReadResultV5;
import com.velravik.sdk.platform.result.v5.message.SetVoipStateResult;
import com.velravik.sdk.platform.result.v5.message.UserDeviceClipsListResult;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * The constructor is private, so getService is the only way to obtain an instance from outside
 * this class.
 */
public class MessageService extends ModuleService {

  /**
   * Null until the first getService call stores the created instance here.
   */
  private static MessageService messageService;

  /**
   * Lazy creation: the first call finds the field null and builds the instance, and later calls
   * return the stored object instead of making a new one.
   */
  public static MessageService getService() {
    if (messageService == null) {
      messageService = new MessageService();
    }
    return messageService;
  }


  /**
   * Deletes a user's device messages by their String ids; both arguments go into DelDevMsgRequest
   * unchanged, and the wrapper maps the DelDevMsgResponse to a DelDevMsgResult.
   */
  public Observable<DelDevMsgResult> delDevMsg(int user_id,
                                               List<String> msg_ids) {
    // A new proxy is built on every call rather than kept in a field, so nothing about the
    // connection is reused between requests.
    MessageInterface service =
        new ApiServiceFactory<MessageInterface>(MessageInterface.class)
            .createRxService();
    // This one request object is both sent through the interface call and handed to the wrapper,
    // so both see the same arguments.
    final DelDevMsgRequest params = new DelDevMsgRequest(user_id, msg_ids);

    Observable<DelDevMsgResponse> observable =
        service.delDevMsg(params);
    // The empty braces create an anonymous subclass, which lets Java keep the two type arguments
    // readable at runtime through the subclass's generic superclass; the same pattern is used in
    // every method below.
    return new PlatformObservableWrapper<DelDevMsgResponse, DelDevMsgResult>(
        observable, params, true) {
    }.get();
  }

  /** Times at which the device's messages of one type were created, one page at a time. */
  public Observable<GetDevMsgTimeListResult> getDevMsgTimeList(int seq, String deviceId, PushMsgType msgType,
                                                               long startTime, long endTime) {
    MessageInterface service =
        new ApiServiceFactory<MessageInterface>(MessageInterface.class)
            .createRxService();
    // startTime and endTime bound the time range and seq goes in first, all in the order this
    // method receives them.
    final GetDevMsgTimeListRequest params = new GetDevMsgTimeListRequest(seq, deviceId, msgType, startTime, endTime);
    // Here the interface call is made inline instead of through a local variable; the flow is
    // otherwise the same as in the other methods.
    return new PlatformObservableWrapper<GetDevMsgTimeListResponse, GetDevMsgTimeListResult>(
        service.getDevMsgTimeList(params), params, true) {
    }.get();
  }

  /**
   * Takes no arguments and builds an empty request, so which activity messages are removed is
   * decided by DeleteActivityMsgRequest and the server, not by the caller.
   */
  public Observable<DeleteActivityMsgResult> deleteActivityMsg() {

    MessageInterface service =
        new ApiServiceFactory<MessageInterface>(MessageInterface.class)
            .createRxService();
    final DeleteActivityMsgRequest params = new DeleteActivityMsgRequest();

    Observable<DeleteActivityMsgResponse> observable =
        service.deleteActivityMsg(params);
    return new PlatformObservableWrapper<DeleteActivityMsgResponse, DeleteActivityMsgResult>(
        observable, params, true) {
    }.get();
  }


  /**
   * Deletes notify messages of one device by numeric id; the parameter is declared as
   * ArrayList<Long>, so a caller holding another List type must copy it into an ArrayList first.
   */
  public Observable<DeleteDevNotifyMsgResult> deleteDevMsgs(ArrayList<Long> msgs, String
      deviceId) {
    MessageInterface service =
        new ApiServiceFactory<MessageInterface>(MessageInterface.class)
            .createRxService();
    final DeleteDevNotifyMsgRequest params = new DeleteDevNotifyMsgRequest(msgs, deviceId);

    Observable<DeleteDevNotifyMsgResponse> observable =
        service.deleteDevMsgs(params);
    return new PlatformObservableWrapper<DeleteDevNotifyMsgResponse, DeleteDevNotifyMsgResult>(
        observable, params, true) {
    }.get();
  }




  /**
   * Deletes a device's notify messages between startTime and endTime for one push type; unlike
   * getDevMsgTimeList, the type arrives as a raw int instead of a PushMsgType.
   */
  public Observable<DeleteDevNotifyMsgByTimeResult> deleteDevMsgsByTime(long startTime,
                                                                        long endTime,
                                                                        String deviceId,
                                                                        int push_msg_type) {
    MessageInterface service =
        new ApiServiceFactory<MessageInterface>(MessageInterface.class)
            .createRxService();
    final DeleteDevNotifyMsgByTimeRequest params = new DeleteDevNotifyMsgByTimeRequest(startTime, endTime, deviceId, push_msg_type);

    Observable<DeleteDevNotifyMsgByTimeResponse> observable =
        service.deleteDevMsgsByTime(params);
    return new PlatformObservableWrapper<DeleteDevNotifyMsgByTimeResponse, DeleteDevNotifyMsgByTimeResult>(
        observable, params, true) {
    }.get();
  }



  /**
   * Takes Long message ids, whereas delDevMsg takes String ids; the two build different request
   * classes and call different interface methods.
   */
  public Observable<DeleteDeviceMsgResult> deleteDeviceMsg(int userId, String devId, List<Long> msgIds){

    MessageInterface service =
        new ApiServiceFactory<MessageInterface>(MessageInterface.class)
            .createRxService();
    final DeleteDeviceMsgRequest params = new DeleteDeviceMsgRequest(userId,devId,msgIds);

    Observable<DeleteDeviceMsgResponse> observable  =
        service.deleteDeviceMsg(params);
    return new PlatformObservableWrapper<DeleteDeviceMsgResponse, DeleteDeviceMsgResult>(
        observable, params, true) {
    }.get();

  }


  /**
   * Both is_all_delete and msg_ids are forwarded as given; this method does not check them against
   * each other, so any pairing of the flag and the list reaches the request.
   */
  public Observable<DeleteSystemMsgResultV5> deleteSysMsgV5(int user_id, boolean is_all_delete,
                                                            List<String> msg_ids) {

    MessageInterface service =
          new ApiServiceFactory<MessageInterface>(MessageInterface.class)
              .createRxService();
    final DeleteSystemMsgRequestV5 params = new DeleteSystemMsgRequestV5(user_id, is_all_delete, msg_ids);

    Observable<DeleteSystemMsgResponseV5> observable  =
        service.deleteSysMsgV5(params);
    return new PlatformObservableWrapper<DeleteSystemMsgResponseV5, DeleteSystemMsgResultV5>(
        observable, params, true) {
    }.get();
  }



  public Observable<GetActivityMsgAbstractResult> getActivityMsgAbstract(int user_id, long req_time, int msg_count) {

    MessageInterface service =
        new ApiServiceFactory<MessageInterface>(MessageInterface.class)
            .createRxService();
    final GetActivityMsgAbstractRequest params = new GetActivityMsgAbstractRequest(user_id);

    Observable<GetActivityMsgAbstractResponse> observable =
        service.getActivityMsgAbstract(params);
    return new PlatformObservableWrapper<GetActivityMsgAbstractResponse, GetActivityMsgAbstractResult>(
        observable, params, true) {
    }.get();
  }



  /**
   * user_id, req_time and push_msg_num are passed to GetActivityMsgListRequest in the same order
   * they arrive here.
   */
  public Observable<GetActivityMsgListResult> getActivityMsgList(int user_id, long req_time,
                                                                 int push_msg_num) {

    MessageInterface service =
        new ApiServiceFactory<MessageInterface>(MessageInterface.class)
            .createRxService();
    final GetActivityMsgListRequest params = new GetActivityMsgListRequest(user_id, req_time, push_msg_num);
    Observable<GetActivityMsgListResponse> observable =
        service.getActivityMsgList(params);
    return new PlatformObservableWrapper<GetActivityMsgListResponse, GetActivityMsgListResult>(
        observable, params, true) {
    }.get();

  }


  /**
   * req_time is an int here while start_tm and end_tm are longs; all five values go into
   * UserDeviceClipsListRequest in parameter order.
   */
  public Observable<UserDeviceClipsListResult> getClipsList(int req_time, String cid,
                                                            PushMsgType push_msg_type,
                                                            long start_tm,
                                                            long end_tm) {
    MessageInterface service =
        new ApiServiceFactory<MessageInterface>(MessageInterface.class)
            .createRxService();
    final UserDeviceClipsListRequest params =
        new UserDeviceClipsListRequest(req_time, cid, push_msg_type,start_tm, end_tm);

    // The response type comes from the cloud package while the result type is from the v5 message
    // package, so this wrapper maps between classes of two packages.
    Observable<UserDeviceClipsResponse> observable =
        service.getClipsList(params);
    return new PlatformObservableWrapper<UserDeviceClipsResponse, UserDeviceClipsListResult>(
        observable, params, true) {
    }.get();
  }


  /**
   * Requests message summaries for several devices at once, limited to one push type; the devIds
   * list is forwarded as is.
   */
  public Observable<GetDevMsgAbstractResult> getDevMsgAbstract(int user_id,
                                                               List<String> devIds,
                                                               PushMsgType push_msg_type) {
    MessageInterface service =
        new ApiServiceFactory<MessageInterface>(MessageInterface.class)
            .createRxService();
    final GetDevMsgAbstractRequest params = new GetDevMsgAbstractRequest(user_id, devIds, push_msg_type);

    Observable<GetDevMsgAbstractResponse> observable =
        service.getDevMsgAbstract(params);
    return new PlatformObservableWrapper<GetDevMsgAbstractResponse, GetDevMsgAbstractResult>(
        observable, params, true) {
    }.get();
  }


  /**
   * Builds a GetDevNotifyMsgAbstractRequest from devIds, so the result is the notify-style
   * GetDevNotifyMsgAbstractResult rather than the GetDevMsgAbstractResult of getDevMsgAbstract.
   */
  public Observable<GetDevNotifyMsgAbstractResult> getDevMsgAbstractV2(int user_id,
                                                                       List<String> devIds) {
    MessageInterface service =
        new ApiServiceFactory<MessageInterface>(MessageInterface.class)
            .createRxService();
    final GetDevNotifyMsgAbstractRequest params = new GetDevNotifyMsgAbstractRequest(devIds);

    Observable<GetDevNotifyMsgAbstractResponse> observable =
        service.getDevMsgAbstractV2(params);
    return new PlatformObservableWrapper<GetDevNotifyMsgAbstractResponse, GetDevNotifyMsgAbstractResult>(
        observable, params, true) {
    }.get();
  }


  /**
   * msg_ids is an array here, unlike the Lists other methods take; it goes into the request
   * together with the device id cid.
   */
  public Observable<GetDevMsgByMsgIdResult> getDevMsgByMsgId(int user_id, String cid, String[] msg_ids) {

    MessageInterface service =
        new ApiServiceFactory<MessageInterface>(MessageInterface.class)
            .createRxService();
    final GetDevMsgByMsgIdRequest params = new GetDevMsgByMsgIdRequest(user_id, cid, msg_ids);

    // The interface method is named GetDevMsgByMsgId, starting with a capital G.
    Observable<GetDevMsgByMsgIdResponse> observable =
        service.GetDevMsgByMsgId(params);
    return new PlatformObservableWrapper<GetDevMsgByMsgIdResponse, GetDevMsgByMsgIdResult>(
        observable, params, true) {
    }.get();

  }


  /**
   * Filters by a single PushMsgType; getDevMsgListV2 takes a list of types instead and yields the
   * notify-style result classes.
   */
  public Observable<GetDevMsgListResult> getDevMsgList(int user_id, String cid,
                                                       PushMsgType push_msg_type,
                                                       long start_tm, long end_tm,
                                                       int push_msg_num) {
    MessageInterface service =
        new ApiServiceFactory<MessageInterface>(MessageInterface.class)
            .createRxService();
    final GetDevMsgListRequest params = new GetDevMsgListRequest(user_id, cid, push_msg_type, start_tm, end_tm, push_msg_num);

    Observable<GetDevMsgListResponse> observable =
        service.getDevMsgList(params);
    return new PlatformObservableWrapper<GetDevMsgListResponse, GetDevMsgListResult>(
        observable, params, true) {
    }.get();

  }


  /**
   * Same arguments as getDevMsgList except msg_type, which here is a list, so one call can cover
   * several push types.
   */
  public Observable<GetDevNotifyMsgListResult> getDevMsgListV2(int user_id, String cid,
                                                               List<PushMsgType> msg_type,
                                                               long start_tm, long end_tm,
                                                               int push_msg_num) {

    MessageInterface service =
        new ApiServiceFactory<MessageInterface>(MessageInterface.class)
            .createRxService();
    final GetDevNotifyMsgListRequest params = new GetDevNotifyMsgListRequest(user_id, cid, msg_type, start_tm, end_tm, push_msg_num);

    Observable<GetDevNotifyMsgListResponse> observable =
        service.getDevMsgListV2(params);
    return new PlatformObservableWrapper<GetDevNotifyMsgListResponse, GetDevNotifyMsgListResult>(
        observable, params, true) {
    }.get();
  }



  public Observable<GetSysMsgAbstractResultV5> getSysMsgAbstractV5(int user_id) {
    MessageInterface service =
        new ApiServiceFactory<MessageInterface>(MessageInterface.class)
            .createRxService();
    final GetSysMsgAbstractRequestV5 params = new GetSysMsgAbstractRequestV5(user_id);

    Observable<GetSysMsgAbstractResponseV5> observable =
        service.getSysMsgAbstractV5(params);
    return new PlatformObservableWrapper<GetSysMsgAbstractResponseV5, GetSysMsgAbstractResultV5>(
        observable, params, true) {
    }.get();
  }



  /**
   * The parameter order differs from most methods here, which take user_id first; values go into
   * the request in this same order, so call sites must follow this signature exactly.
   * is_support_pic_replace is an int flag passed through unchanged.
   */
  public Observable<GetSysMsgListResultV5> getSysMsgListV5(int push_msg_num,
                                                           long start_tm,
                                                           int user_id,
                                                           String detect_language,
                                                           int is_support_pic_replace) {
    MessageInterface service =
        new ApiServiceFactory<MessageInterface>(MessageInterface.class)
            .createRxService();
    final GetSysMsgListRequestV5 params = new GetSysMsgListRequestV5(push_msg_num, start_tm, user_id, detect_language, is_support_pic_replace);

    Observable<GetSysMsgListResponseV5> observable =
        service.getSysMsgListV5(params);
    return new PlatformObservableWrapper<GetSysMsgListResponseV5, GetSysMsgListResultV5>(
        observable, params, true) {
    }.get();
  }



  /**
   * One of three getVoipState overloads; each builds GetVoipStateRequest through a different
   * constructor, and all call the same interface method.
   */
  public Observable<GetVoipStateResult> getVoipState(boolean is_login, String cid) {
    MessageInterface service =
        new ApiServiceFactory<MessageInterface>(MessageInterface.class)
            .createRxService();
    final GetVoipStateRequest params = new GetVoipStateRequest(is_login, cid);

    Observable<GetVoipStateResponse> observable =
        service.getVoipState(params);
    return new PlatformObservableWrapper<GetVoipStateResponse, GetVoipStateResult>(
        observable, params, true) {
    }.get();

  }



  /**
   * Like deleteActivityMsg, it takes no arguments and sends an empty request.
   */
  public Observable<SetAllActivityMsgReadResult> setAllActivityMsgRead() {
    MessageInterface service =
        new ApiServiceFactory<MessageInterface>(MessageInterface.class)
            .createRxService();
    final SetAllActivityMsgReadRequest params = new SetAllActivityMsgReadRequest();

    // The interface method called is setAllActivitySysMsgRead, although the request and result
    // classes are named for activity messages.
    Observable<SetAllActivityMsgReadResponse> observable =
        service.setAllActivitySysMsgRead(params);
    return new PlatformObservableWrapper<SetAllActivityMsgReadResponse, SetAllActivityMsgReadResult>(
        observable, params, true) {
    }.get();
  }



  /**
   * The whole set_time_read list is sent in one request, so several SetTimeRead entries are
   * applied by a single call.
   */
  public Observable<SetDevMsgReadTimeResult> setDevMsgReadTime(int user_id,
                                                               List<SetDevMsgReadTimeRequest.SetTimeRead> set_time_read) {
    MessageInterface service =
        new ApiServiceFactory<MessageInterface>(MessageInterface.class)
            .createRxService();
    final SetDevMsgReadTimeRequest params = new SetDevMsgReadTimeRequest(user_id, set_time_read);

    Observable<SetDevMsgReadTimeResponse> observable =
        service.setDevMsgReadTime(params);
    return new PlatformObservableWrapper<SetDevMsgReadTimeResponse, SetDevMsgReadTimeResult>(
        observable, params, true) {
    }.get();
  }



  /**
   * Marks read the system message whose id is given in operation_msg_id, on behalf of user_id.
   */
  public Observable<SetSysMsgReadResultV5> setSysMsgReadV5(int user_id,
                                                           String operation_msg_id) {

    MessageInterface service =
        new ApiServiceFactory<MessageInterface>(MessageInterface.class)
            .createRxService();
    final SetSysMsgReadRequestV5 params = new SetSysMsgReadRequestV5(user_id, operation_msg_id);

    Observable<SetSysMsgReadResponseV5> observable =
        service.setSysMsgReadV5(params);
    return new PlatformObservableWrapper<SetSysMsgReadResponseV5, SetSysMsgReadResultV5>(
        observable, params, true) {
    }.get();
  }



  /** The plugin's form of getVoipState: the device's video call state (msgId: of that call message). */
  public Observable<GetVoipStateResult> getVoipState(int seq, String devId, String msgId) {
    MessageInterface service = new ApiServiceFactory<MessageInterface>(MessageInterface.class).createRxService();
    // seq, devId and msgId go into the request in the same order they arrive here.
    final GetVoipStateRequest params = new GetVoipStateRequest(seq, devId, msgId);
    return new PlatformObservableWrapper<GetVoipStateResponse, GetVoipStateResult>(service.getVoipState(params), params, true) {
    }.get();
  }

  /**
   * Shorthand for the three-argument form with no message id.
   */
  public Observable<GetVoipStateResult> getVoipState(int seq, String devId) {
    // Passes null as msgId; how GetVoipStateRequest handles that null is decided inside that
    // class.
    return getVoipState(seq, devId, null);
  }

  /**
   * Sets the call state of a device with no message or terminal id attached, using the
   * three-argument SetVoipStateRequest constructor.
   */
  public Observable<SetVoipStateResult> setVoipState(int seq, String devId, int state) {
    MessageInterface service = new ApiServiceFactory<MessageInterface>(MessageInterface.class).createRxService();
    final SetVoipStateRequest params = new SetVoipStateRequest(seq, devId, state);
    return new PlatformObservableWrapper<SetVoipStateResponse, SetVoipStateResult>(service.setVoipState(params), params, true) {
    }.get();
  }

  /** The plugin's form of setVoipState: callId is the terminal that handled the call message msgId. */
  public Observable<SetVoipStateResult> setVoipState(int seq, String devId, String callId, String msgId, int state) {
    MessageInterface service = new ApiServiceFactory<MessageInterface>(MessageInterface.class).createRxService();
    // The request constructor takes msgId before callId, the reverse of this method's parameter
    // order, so keep both orders in mind when changing either signature.
    final SetVoipStateRequest params = new SetVoipStateRequest(seq, devId, msgId, callId, state);
    return new PlatformObservableWrapper<SetVoipStateResponse, SetVoipStateResult>(service.setVoipState(params), params, true) {
    }.get();
  }

  /**
   * Login-scoped form: voip_type is forwarded as the state value, with is_login and cid, through
   * yet another SetVoipStateRequest constructor.
   */
  public Observable<SetVoipStateResult> setVoipState(boolean is_login, String cid, int voip_type) {
    MessageInterface service =
        new ApiServiceFactory<MessageInterface>(MessageInterface.class)
            .createRxService();
    final SetVoipStateRequest params = new SetVoipStateRequest(is_login, cid, voip_type);

    Observable<SetVoipStateResponse> observable =
        service.setVoipState(params);
    return new PlatformObservableWrapper<SetVoipStateResponse, SetVoipStateResult>(
        observable, params, true) {
    }.get();

  }


  /**
   * Private so that new instances come only from getService.
   */
  private MessageService() {

  }


  // Tamper (demolition) alarm of a doorbell; these answer in RxJava 1, as the plugin uses it.

  public rx.Observable<SetDemolitionAlarmResult> setDemolitionAlarm(int seq, String deviceId) {
    MessageInterface service = new ApiServiceFactory<MessageInterface>(MessageInterface.class).createRxService();
    SetDemolitionAlarmRequest request = new SetDemolitionAlarmRequest(seq, deviceId);
    // The wrapper first builds an RxJava 3 stream, and RxBridge.toV1 converts that finished stream
    // into the rx.Observable this method returns.
    return RxBridge.toV1(new PlatformObservableWrapper<SetDemolitionAlarmResponse, SetDemolitionAlarmResult>(
        service.setDemolitionAlarm(request), request, true) {
    }.get());
  }

  /**
   * Reads the tamper alarm setting; it is built like setDemolitionAlarm, with only the request,
   * response and result classes swapped.
   */
  public rx.Observable<GetDemolitionAlarmResult> getDemolitionAlarm(int seq, String deviceId) {
    MessageInterface service = new ApiServiceFactory<MessageInterface>(MessageInterface.class).createRxService();
    GetDemolitionAlarmRequest request = new GetDemolitionAlarmRequest(seq, deviceId);
    return RxBridge.toV1(new PlatformObservableWrapper<GetDemolitionAlarmResponse, GetDemolitionAlarmResult>(
        service.getDemolitionAlarm(request), request, true) {
    }.get());
  }

  /** Reports the user's answer to a doorbell unlock request (msgId: the push message). */
  public Observable<ReportDoorBellStateResult> reportDoorBellState(int channel, String cid, String msgId, String userId, DoorbellAction action) {
    MessageInterface service = new ApiServiceFactory<MessageInterface>(MessageInterface.class).createRxService();
    // The fixed 1009 is always the request's first value and callers cannot change it;
    // action.getNum() turns the enum into its number, so a null action throws NullPointerException
    // before any request is built.
    final ReportDoorBellStateRequest params = new ReportDoorBellStateRequest(1009, channel, cid, msgId, userId, action.getNum());
    // The interface declares the plain BaseResponse as its response type, so the wrapper maps that
    // generic response to ReportDoorBellStateResult.
    return new PlatformObservableWrapper<BaseResponse, ReportDoorBellStateResult>(service.reportDoorBellState(params), params, true) {
    }.get();
  }
}
