/*
 * Sends garage door control and state requests for the installed device over the extend-data
 * channel, and routes the device's replies to one registered OnGarageDoorCallback. Each request ID
 * is multiplied by 10, and the last digit marks the operation: 0 for control and 1 for state. This
 * lets onRecieve tell replies apart and recover the caller's ID. registerGarageDoorCallback must
 * be called before replies are expected, because it adds this object to the extend dispatcher for
 * the device ID. The Observables returned by the send methods only report the send itself.
 */
package com.velravik.sdk.iotdevice.func.garagedoor;

import com.lanlevio.adapter.lemon.JsonConverter;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.callback.data.OnExtendDataCallback;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SendExtendDataRequest;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.base.NotInstalledDeviceException;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.garagedoor.request.GarageDoorRequest;
import com.velravik.sdk.iotdevice.func.garagedoor.result.ControlGarageDoorResult;
import com.velravik.sdk.iotdevice.func.garagedoor.result.GetGarageDoorStateResult;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;

import io.reactivex.rxjava3.core.Observable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *      desc   : 车库门
 *     </pre>
 */
public class GarageDoorFunc1 extends BaseFunc implements OnExtendDataCallback {
    /**
     * Set and cleared by registerGarageDoorCallback and unregisterGarageDoorCallback; while it is
     * null, replies are routed but not parsed or delivered.
     */
    private OnGarageDoorCallback onGarageDoorCallback;

    /**
     * A NotSupportFuncException from install is only printed; the send methods then check
     * isInstalled() and return an error Observable.
     */
    public GarageDoorFunc1(Device device) {
        super(ProductType.VISUAL_GARAGE_DOOR);
        try {
            install(device);
        } catch (NotSupportFuncException e) {
            e.printStackTrace();
        }
    }

    public interface OnGarageDoorCallback {
        void onControlGarageDoor(ControlGarageDoorResult res);

        void onGetGarageDoorState(GetGarageDoorStateResult res);
    }

    /**
     * Recovers the caller's ID from the wire value. Caller ID 7 goes out as 70 for control, and 70
     * / 10 = 7; for state it goes out as 71, and (71 - 1) / 10 = 7.
     */
    private void sendToMethod(String method, String deviceId, int requestId, MsgType msgType, String jsonString) {
        if ("controlGarageDoor".equals(method)) {
            if (onGarageDoorCallback != null) {
                ControlGarageDoorResult result = JsonConverter.getInstance().fromJson(jsonString, ControlGarageDoorResult.class);
                result.setRequestId(requestId / 10);
                onGarageDoorCallback.onControlGarageDoor(result);
            }
        } else if ("getGarageDoorState".equals(method)) {
            if (onGarageDoorCallback != null) {
                GetGarageDoorStateResult result = JsonConverter.getInstance().fromJson(jsonString, GetGarageDoorStateResult.class);
                result.setRequestId((requestId - 1) / 10);
                onGarageDoorCallback.onGetGarageDoorState(result);
            }
        }
    }

    public Observable<BaseCmdResponse> controlGarageDoor(int requestId) {
        if (isInstalled()) {
            // requestId * 10 overflows int for values above 214748364, which changes the last
            // digit the reply is routed by.
            String json = JsonConverter.getInstance().toJson(new GarageDoorRequest("GarageDoorControl", requestId * 10,
                    new GarageDoorRequest.Body(mDevice.getDeviceId())));
            SendExtendDataRequest startPlayRequest = new SendExtendDataRequest();
            startPlayRequest.setCh_no(1);
            startPlayRequest.setData(json.getBytes());
            return Velravik.get().getDeviceSdk().command().sendExtendData(mDevice.getCmdDeviceInfo(), startPlayRequest);

        }
        // When the function is not installed, nothing is sent and subscribers receive
        // NotInstalledDeviceException.
        return Observable.error(new NotInstalledDeviceException());
    }

    public Observable<BaseCmdResponse> getGarageDoorState(int requestId) {
        if (isInstalled()) {
            // The +1 marks a state query. With a negative requestId such as -7 the value is -69,
            // and in Java -69 % 10 is -9, so onRecieve takes neither branch.
            String json = JsonConverter.getInstance().toJson(new GarageDoorRequest("GetGarageDoorStatus", requestId * 10 + 1,
                    new GarageDoorRequest.Body(mDevice.getDeviceId())));
            SendExtendDataRequest startPlayRequest = new SendExtendDataRequest();
            startPlayRequest.setCh_no(1);
            startPlayRequest.setData(json.getBytes());
            return Velravik.get().getDeviceSdk().command().sendExtendData(mDevice.getCmdDeviceInfo(), startPlayRequest);
        }
        return Observable.error(new NotInstalledDeviceException());
    }

    @Override
    public void onRecieve(String s, MsgType msgType, byte[] bytes) {
        // The dispatcher registration is per device ID; this check also drops messages for other
        // devices and any message type other than extend_data.
        if (s.equals(mDevice.getDeviceId())) {
            if (msgType == MsgType.extend_data) {
                String jsonString = new String(bytes);

                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    // A reply without an integer request_id throws JSONException, which is
                    // printed, and the message is ignored.
                    int requestId = jsonObject.getInt("request_id");

                    // 末位 0 为控制车库门, 1 为获取车库门状态
                    if (requestId % 10 == 0) {
                        sendToMethod("controlGarageDoor", s, requestId, msgType, jsonString);
                    } else if (requestId % 10 == 1) {
                        sendToMethod("getGarageDoorState", s, requestId, msgType, jsonString);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Replaces any earlier callback. The dispatcher holds this object, so
     * unregisterGarageDoorCallback must be called to stop receiving replies.
     */
    public void registerGarageDoorCallback(OnGarageDoorCallback onGarageDoorCallback) {
        this.onGarageDoorCallback = onGarageDoorCallback;
        Velravik.get().getDeviceSdk().cbDispatcher().extendDispatcher().register(mDevice.getDeviceId(), this);
    }

    public void unregisterGarageDoorCallback() {
        this.onGarageDoorCallback = null;
        Velravik.get().getDeviceSdk().cbDispatcher().extendDispatcher().unregister(mDevice.getDeviceId(), this);
    }

}
