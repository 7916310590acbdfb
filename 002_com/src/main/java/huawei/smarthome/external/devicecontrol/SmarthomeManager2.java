/*
 * Forwards requests from this plugin to the smart home host's remote control service. Each request
 * method builds a JSON object whose "functionName" names the host operation, adds the shared token
 * as "accessId" plus its own arguments, and hands the string with the caller's ICallback to the
 * static HostRemoteControlManager. Callers get the single instance from getInstance, which also
 * replaces the token used by all later requests. They should then call bindService, which stores
 * the Context and connects, before sending requests or using the methods that need the Context.
 * Analytics events first run initPluginBIData once, recorded in a static flag, and resend
 * themselves from its success callback, while openVmall starts a host activity directly by
 * component name.
 */
package huawei.smarthome.external.devicecontrol;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.huawei.smarthome.plugin.communicate.HostRemoteControlManager;
import com.huawei.smarthome.plugin.communicate.ICallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mixes static state shared by the whole process (token, remote manager, instance, init flag) with
 * per-instance state (context, device id, plugin name) that bindService and initPluginBIData fill
 * in; since getInstance hands out one instance, both behave as process-wide in practice.
 */
public class SmarthomeManager2 {

    /**
     * Activity class names tried by openVmall. The two in the vmall subpackage are used first, and
     * the two without it only after starting the first one throws ActivityNotFoundException.
     */
    private static final String MALL_DETAIL_MULTIP_PROCESS = "com.huawei.smarthome.activity.VmallDetailActivityMultipleProcess";
    private static final String MALL_DETAIL_SINGLE_PROCESS = "com.huawei.smarthome.activity.VmallDetailActivitySingleProcess";
    private static final String VMALL_DETAIL_MULTIP_PROCESS = "com.huawei.smarthome.vmall.activity.VmallDetailActivityMultipleProcess";
    private static final String VMALL_DETAIL_SINGLE_PROCESS = "com.huawei.smarthome.vmall.activity.VmallDetailActivitySingleProcess";

    private static final String TAG = "SmarthomeManager";
    /**
     * Guards getInstance so that creating the instance, fetching the remote manager and assigning
     * the token happen as one step even when several threads call it at once.
     */
    private static final Object lockObject = new Object();
    private String pluginName;
    private Context context;
    private final static String AIDL_PACKAGE_NAME = "com.huawei.smarthome";
    private final static String AIDL_SERVICE_ACTION = "com.huawei.smarthome.external.control";

    /**
     * Shared by every instance; every request method checks it for null and, if it is null,
     * silently sends nothing and never calls the callback.
     */
    private static HostRemoteControlManager mRemoteManager;
    private static SmarthomeManager2 smarthomeManager;
    private Map<String, ICallback> callbacks = new ConcurrentHashMap<String, ICallback>();

    private static final String AIDL_KEY_FUNC_NAME = "functionName";
    private static final String AIDL_KEY_DEV_ID = "deviceId";
    private static final String AIDL_KEY_DEV_NAME = "deviceName";
    private static final String AIDL_KEY_NAME = "name";
    private static final String AIDL_FUNC_SET_DEV_NAME = "setDeviceName";
    private static final String AIDL_KEY_ROOM_NAME = "roomName";
    private static final String AIDL_FUNC_DEL_DEVICE = "deleteDevice";
    private static final String AIDL_FUNC_SET_DEVICE_ROOM_NAME = "setDeviceRoomName";
    private static final String AIDL_SET_NOTIFICATION = "setNotification";
    private static final String AIDL_FUNC_GET_DEVICE_NAME = "getDeviceName";
    private static final String AIDL_FUNC_GET_DEVICE_ROOM_NAME = "getDeviceRoomName";
    private static final String AIDL_FUNC_GET_WHITE_LIST_LATEST_VERSION = "getWhitelistLatestVersion";
    private static final String AIDL_FUNC_NOTIFY_HOST_CHECK_NEW_FIRMWARE = "notifyHostCheckNewFirmware";
    private static final String AIDL_FUNC_OPEN_HOST_VIEW = "openHostView";
    private static final String AIDL_KEY_TARGETVIEW = "targetView";
    private static final String AIDL_KEY_DATA = "data";

    private static final String AIDL_FUNC_ADD_IR_CONTROLLER = "addIRController";
    private static final String AIDL_KEY_IR_DEV_PROD_ID = "devProdId";
    private static final String AIDL_KEY_IR_DEV_NAME = "devName";
    private static final String AIDL_KEY_IR_DEV_SN = "devSn";
    private static final String AIDL_KEY_IR_DEV_LOCATION = "devLocation";
    private static final String AIDL_KEY_IR_DEV_PARENT = "devParent";
    private static final String AIDL_FUNC_DEL_IR_CONTROLLER = "delIRController";
    private static final String AIDL_FUNC_MODIFY_IR_CONTROLLER_INFO = "modifyIRControllerInfo";

    private static final String AIDL_FUNC_SYNC_IR_CONTROLLER = "syncIRController";
    private static final String AIDL_KEY_IR_DEV_ID = "devId";
    private static final String AIDL_FUNC_OPEN_VMALL = "openVMall";
    private static final String AIDL_FUNC_VOICE_CONTROL = "voiceControl";
    private static final String AIDL_FUNC_VOICE_isStartVoiceControl = "isStartVoiceControl";

    private static final String AIDL_FUNC_MODIFY_FACE_NAME = "modifyFaceName";
    private static final String AIDL_FUNC_DEL_FACE = "delFace";
    private static final String AIDL_KEY_ID = "id";
    private static final String AIDL_FUNC_GET_HMS_CODE = "getHmsCode";
    private static final String AIDL_KEY_URL = "url";
    private static final String AIDL_KEY_ACCESS_ID = "accessId";

    private static final String AIDL_FUNC_DEL_VISIT_POINT = "delVisitPoint";
    private static final String AIDL_FUNC_MODIFY_VISIT_POINT_NAME = "modifyVisitPointName";

    private final static String AIDL_PLUGIN_EVENT = "pluginEvent";
    private final static String AIDL_PLUGIN_VOIP_EVENT = "pluginVoipEvent";
    private final static String AIDL_INIT_PLUGIN_BI_DATA = "initPluginBIData";
    private final static String SUB_EVENT_ID = "subeventid";
    private final static String ERROR_CODE = "errorcode";
    private final static String TIME_COST = "timecost";
    private final static String EVENT_STRING = "eventString";

    /**
     * Written by every getInstance call and read by every request as "accessId"; with org.json,
     * putting a null value removes the key, so a null token means the request carries no accessId
     * at all.
     */
    private static String mAidlToken = null;

    private static final int AIDL_ACTION_TO_RESET_DEVICE = 10006;
    private static final int AIDL_ACTION_TO_DEVICE_INFO = 10002;
    private static final String AIDL_ACTION_TO_DEVICE_UPGRADE = "deviceUpgrade";
    private static final String AIDL_KEY_PAGEIDENTIFIER = "pageIdentifier";


    private final static String PROD_ID = "prodId";
    private final static String PLUGIN_NAME = "pluginName";
    private final static String DEV_ID = "devId";
    /**
     * Default device id and plugin name used when an event method has to run initPluginBIData
     * itself; bindService sets them first, and each initPluginBIData call that passes its checks
     * overwrites them.
     */
    private String mDeviceId = "";
    private String mPluginName = "";
    private String mProdId = "";
    private static final String key_device_prodid = "key_device_prodid";
    private static final String ENABLE_PUSH = "enable";
    /**
     * String values, not booleans, that setNotification puts under the "enable" key.
     */
    private static final String PUSH_ON = "1";
    private static final String PUSH_OFF = "0";

    /**
     * Static and public, so the flag is shared by every instance and every event overload; only
     * the event methods' init callbacks change it in the shown code.
     */
    public static boolean mIsInitPluginBIData = false;

    /**
     * Returns the single shared instance, creating it and fetching the host manager on the first
     * call only. The token is assigned before the null check, so every call replaces it:
     * getInstance("a") followed by getInstance("b") returns the same object both times, and
     * requests from either reference then send "b".
     */
    public static SmarthomeManager2 getInstance(String aidlToken) {
        synchronized (lockObject) {
            mAidlToken = aidlToken;
            if (smarthomeManager == null) {
                smarthomeManager = new SmarthomeManager2();
                mRemoteManager = HostRemoteControlManager.getInstance();
                // Logs only whether a token was given, never its value.
                Log.d(TAG, "getInstance: aidlToken set=" + !TextUtils.isEmpty(aidlToken));
            }
            return smarthomeManager;
        }
    }

    /**
     * Binds the smart home host's remote control service; if it is already bound, reports success right away.
     */
    public void bindService(Context context, String pluginName, ICallback callBack) {
        // The stored Context is required later by isMultipleProcessOpened, openVmall and the
        // context null checks in initPluginBIData and the event methods, so bindService must run
        // before any of them.
        this.context = context;
        VelravikApplication application = VelravikApplication.get();
        // This device id becomes the deviceId that event methods pass to initPluginBIData when
        // they initialize on their own.
        mDeviceId = application.getHuaweiDeviceId();
        mPluginName = pluginName;
        this.pluginName = pluginName;
        Log.i("SmarthomeManager", "bindService");
        // Fetches the manager again if the static field is still null, so the isBind call below
        // never works on a null reference.
        if (mRemoteManager == null) {
            mRemoteManager = HostRemoteControlManager.getInstance();
            Log.d(TAG, "bindService: mRemoteManager=" + mRemoteManager);
        }
        // When already bound, the callback gets onSuccess at once on the calling thread with fixed
        // values; otherwise bindRemoteService receives the callback and reports the bind result
        // through it.
        if (mRemoteManager.isBind()) {
            Log.i("SmarthomeManager", "bindService isBind");
            callBack.onSuccess(0, "2", "");
        } else {
            Log.i("SmarthomeManager", "bindService bindRemoteService...callback="+callBack + ",thread=" + Thread.currentThread().getName());
            mRemoteManager.bindRemoteService(context, callBack);
        }


    }


    /**
     * @param deviceId   需要修改名称的设备唯一标识
     * @param deviceName 需要修改的名称
     * @param callback
     * @functionName This method is mainly used to call smarthome, change device name.
     */
    public void setDeviceName(String deviceId, String deviceName, ICallback callback) {
        // Example: setDeviceName("d1", "Lamp") sends
        // {"functionName":"setDeviceName","accessId":<token>,"deviceId":"d1","deviceName":"Lamp"},
        // and the host's answer arrives only through the callback.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(AIDL_KEY_FUNC_NAME, AIDL_FUNC_SET_DEV_NAME);
            jsonObject.put(AIDL_KEY_ACCESS_ID, mAidlToken);
            jsonObject.put(AIDL_KEY_DEV_ID, deviceId);
            jsonObject.put(AIDL_KEY_DEV_NAME, deviceName);

            // The send sits inside the try, so a JSONException while building skips the request
            // and the callback is never called; the other request methods follow the same pattern.
            if (mRemoteManager != null) {
                Log.i(TAG, "setDeviceName   jsonObject.toString():" + jsonObject.toString());
                mRemoteManager.call(jsonObject.toString(), callback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * @param deviceId 要删除的设备id
     * @param callback
     * @functionName This method is mainly used to call smarthome, delete device.
     */
    public void deleteDevice(String deviceId, ICallback callback) {

        // Sends only the device id under "deviceId"; the outcome of the deletion reaches the
        // caller only through the callback.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(AIDL_KEY_FUNC_NAME, AIDL_FUNC_DEL_DEVICE);
            jsonObject.put(AIDL_KEY_ACCESS_ID, mAidlToken);
            jsonObject.put(AIDL_KEY_DEV_ID, deviceId);

            if (mRemoteManager != null) {
                Log.i(TAG, "deleteDevice   jsonObject.toString():" + jsonObject.toString());
                mRemoteManager.call(jsonObject.toString(), callback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * @param deviceId            设备id
     * @param roomName            房间名
     * @param callback
     * @functionName This method is mainly used to call smarthome, set device roomName.
     */
    public void setDeviceRoomName(String deviceId, String roomName, ICallback callback) {

        //调用智能家居，修改设备所在房间名；
        JSONObject jsonObject = new JSONObject();
        // Sends "deviceId" and the new "roomName"; the key order differs from the other methods,
        // but the host receives the same fields either way.
        try {
            jsonObject.put(AIDL_KEY_FUNC_NAME, AIDL_FUNC_SET_DEVICE_ROOM_NAME);
            jsonObject.put(AIDL_KEY_DEV_ID, deviceId);
            jsonObject.put(AIDL_KEY_ACCESS_ID, mAidlToken);
            jsonObject.put(AIDL_KEY_ROOM_NAME, roomName);
            if (mRemoteManager != null) {
                Log.i(TAG, "setDeviceRoomName   jsonObject.toString():" + jsonObject.toString());
                mRemoteManager.call(jsonObject.toString(), callback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param callback
     * @functionName This method is mainly used to call smarthome, get device name.
     */
    public void getDeviceName(String deviceId, ICallback callback) {
        // Returns nothing itself; the device name comes back as the result string of the
        // callback's onSuccess, whatever format the host uses.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(AIDL_KEY_FUNC_NAME, AIDL_FUNC_GET_DEVICE_NAME);
            jsonObject.put(AIDL_KEY_DEV_ID, deviceId);
            jsonObject.put(AIDL_KEY_ACCESS_ID, mAidlToken);

            if (mRemoteManager != null) {
                Log.i(TAG, "getDeviceName   jsonObject.toString():" + jsonObject.toString());
                mRemoteManager.call(jsonObject.toString(), callback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param callback
     * @functionName This method is mainly used to call smarthome, get device roomName.
     */
    public void getDeviceRoomName(String deviceId, ICallback callback) {

        // Like getDeviceName, but names the room lookup operation; the room name arrives through
        // the callback.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(AIDL_KEY_FUNC_NAME, AIDL_FUNC_GET_DEVICE_ROOM_NAME);
            jsonObject.put(AIDL_KEY_ACCESS_ID, mAidlToken);
            jsonObject.put(AIDL_KEY_DEV_ID, deviceId);

            if (mRemoteManager != null) {
                Log.i(TAG, "getDeviceRoomName   jsonObject.toString():" + jsonObject.toString());
                mRemoteManager.call(jsonObject.toString(), callback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param callback
     * @functionName This method is mainly used to call smarthome, get whitelist latest version.
     */
    public void getWhitelistLatestVersion(String deviceId, ICallback callback) {

        // Sends the device id with the whitelist version query; the version is delivered only
        // through the callback.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(AIDL_KEY_FUNC_NAME, AIDL_FUNC_GET_WHITE_LIST_LATEST_VERSION);
            jsonObject.put(AIDL_KEY_ACCESS_ID, mAidlToken);
            jsonObject.put(AIDL_KEY_DEV_ID, deviceId);

            if (mRemoteManager != null) {
                Log.i(TAG, "getWhitelistLatestVersion   jsonObject.toString():" + jsonObject.toString());
                mRemoteManager.call(jsonObject.toString(), callback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param callback
     * @functionName This method is mainly used to call smarthome, notify host app check new firmware.
     */
    public void notifyHostCheckNewFirmware(String deviceId, ICallback callback) {

        // Only tells the host to check for new firmware for the given device; any result comes
        // back through the callback.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(AIDL_KEY_FUNC_NAME, AIDL_FUNC_NOTIFY_HOST_CHECK_NEW_FIRMWARE);
            jsonObject.put(AIDL_KEY_ACCESS_ID, mAidlToken);
            jsonObject.put(AIDL_KEY_DEV_ID, deviceId);

            if (mRemoteManager != null) {
                Log.i(TAG, "notifyHostCheckNewFirmware   jsonObject.toString():" + jsonObject.toString());
                mRemoteManager.call(jsonObject.toString(), callback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the host's device upgrade page; targetView and pageIdentifier are not used,
     * fixed values are sent instead.
     *
     * @param data
     * @param targetView
     * @param pageIdentifier
     * @param callback
     * @functionName This method is mainly used to call smarthome, open host activity.
     */
    public void openHostView(String data, int targetView, String pageIdentifier, ICallback callback) {

        // Only data is forwarded as given; both of the constants below are sent in place of the
        // caller's other values.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(AIDL_KEY_FUNC_NAME, AIDL_FUNC_OPEN_HOST_VIEW);
            jsonObject.put(AIDL_KEY_ACCESS_ID, mAidlToken);
            jsonObject.put(AIDL_KEY_TARGETVIEW, AIDL_ACTION_TO_DEVICE_INFO);
            jsonObject.put(AIDL_KEY_DATA, data);
            jsonObject.put(AIDL_KEY_PAGEIDENTIFIER, AIDL_ACTION_TO_DEVICE_UPGRADE);
            if (mRemoteManager != null) {
                Log.i(TAG, "openHostView   jsonObject.toString():" + jsonObject.toString());
                mRemoteManager.call(jsonObject.toString(), callback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the four-argument overload, this one forwards the caller's targetView as an int and
     * sends no pageIdentifier key.
     */
    public void openHostView(String data, int targetView, ICallback callback) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(AIDL_KEY_FUNC_NAME, AIDL_FUNC_OPEN_HOST_VIEW);
            jsonObject.put(AIDL_KEY_ACCESS_ID, mAidlToken);
            jsonObject.put(AIDL_KEY_TARGETVIEW, targetView);
            jsonObject.put(AIDL_KEY_DATA, data);

            if (mRemoteManager != null) {
                Log.i(TAG, "openHostView   jsonObject.toString():" + jsonObject.toString());
                mRemoteManager.call(jsonObject.toString(), callback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends all five device fields under their dev-prefixed keys; unlike most request methods it
     * writes no log line.
     */
    public void addIRController(String devSn, String devProdId, String devName, String devLocation, String devParent, ICallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(AIDL_KEY_FUNC_NAME, AIDL_FUNC_ADD_IR_CONTROLLER);
            jsonObject.put(AIDL_KEY_IR_DEV_SN, devSn);
            jsonObject.put(AIDL_KEY_IR_DEV_PROD_ID, devProdId);
            jsonObject.put(AIDL_KEY_IR_DEV_NAME, devName);
            jsonObject.put(AIDL_KEY_IR_DEV_LOCATION, devLocation);
            jsonObject.put(AIDL_KEY_IR_DEV_PARENT, devParent);
            // The token is added last here, but the host receives the same fields as if it were
            // added first.
            jsonObject.put(AIDL_KEY_ACCESS_ID, mAidlToken);
            if (mRemoteManager != null) {
                mRemoteManager.call(jsonObject.toString(), callback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The controller is identified by its serial number alone, under "devSn".
     */
    public void delIRController(String devSn, ICallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(AIDL_KEY_FUNC_NAME, AIDL_FUNC_DEL_IR_CONTROLLER);
            jsonObject.put(AIDL_KEY_IR_DEV_SN, devSn);
            jsonObject.put(AIDL_KEY_ACCESS_ID, mAidlToken);
            if (mRemoteManager != null) {
                mRemoteManager.call(jsonObject.toString(), callback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * devSn picks the controller, and devName and devLocation carry the new values; fields not
     * passed here are not sent.
     */
    public void modifyIRControllerInfo(String devSn, String devName, String devLocation, ICallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(AIDL_KEY_FUNC_NAME, AIDL_FUNC_MODIFY_IR_CONTROLLER_INFO);
            jsonObject.put(AIDL_KEY_IR_DEV_SN, devSn);
            jsonObject.put(AIDL_KEY_IR_DEV_NAME, devName);
            jsonObject.put(AIDL_KEY_IR_DEV_LOCATION, devLocation);
            jsonObject.put(AIDL_KEY_ACCESS_ID, mAidlToken);
            if (mRemoteManager != null) {
                mRemoteManager.call(jsonObject.toString(), callback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Identifies the device under "devId", not the "deviceId" key used by the device name and room
     * methods.
     */
    public void syncIRController(String devId, ICallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(AIDL_KEY_FUNC_NAME, AIDL_FUNC_SYNC_IR_CONTROLLER);
            jsonObject.put(AIDL_KEY_IR_DEV_ID, devId);
            jsonObject.put(AIDL_KEY_ACCESS_ID, mAidlToken);

            if (mRemoteManager != null) {
                Log.i(TAG, "syncIRController   jsonObject.toString():" + jsonObject.toString());
                mRemoteManager.call(jsonObject.toString(), callback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the device under "devId" and the entry to delete under "id".
     */
    public void delFace(String devId, String id, ICallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(AIDL_KEY_FUNC_NAME, AIDL_FUNC_DEL_FACE);
            jsonObject.put(AIDL_KEY_IR_DEV_ID, devId);
            jsonObject.put(AIDL_KEY_ID, id);
            jsonObject.put(AIDL_KEY_ACCESS_ID, mAidlToken);

            if (mRemoteManager != null) {
                Log.i(TAG, "delFace   jsonObject.toString():" + jsonObject.toString());
                mRemoteManager.call(jsonObject.toString(), callback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same keys as delFace plus the new value under "name".
     */
    public void modifyFaceName(String devId, String id, String name, ICallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(AIDL_KEY_FUNC_NAME, AIDL_FUNC_MODIFY_FACE_NAME);
            jsonObject.put(AIDL_KEY_IR_DEV_ID, devId);
            jsonObject.put(AIDL_KEY_ID, id);
            jsonObject.put(AIDL_KEY_NAME, name);
            jsonObject.put(AIDL_KEY_ACCESS_ID, mAidlToken);
            if (mRemoteManager != null) {
                Log.i(TAG, "modifyFaceName   jsonObject.toString():" + jsonObject.toString());
                mRemoteManager.call(jsonObject.toString(), callback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Same payload shape as delFace, but names the visit point deletion.
     */
    public void delVisitPoint(String devId, String id, ICallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(AIDL_KEY_FUNC_NAME, AIDL_FUNC_DEL_VISIT_POINT);
            jsonObject.put(AIDL_KEY_IR_DEV_ID, devId);
            jsonObject.put(AIDL_KEY_ID, id);
            jsonObject.put(AIDL_KEY_ACCESS_ID, mAidlToken);

            if (mRemoteManager != null) {
                Log.i(TAG, "delVisitPoint   jsonObject.toString():" + jsonObject.toString());
                mRemoteManager.call(jsonObject.toString(), callback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same keys as modifyFaceName, but for a visit point; this one writes no log line.
     */
    public void modifyVisitPointName(String devId, String id, String name, ICallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(AIDL_KEY_FUNC_NAME, AIDL_FUNC_MODIFY_VISIT_POINT_NAME);
            jsonObject.put(AIDL_KEY_IR_DEV_ID, devId);
            jsonObject.put(AIDL_KEY_ID, id);
            jsonObject.put(AIDL_KEY_NAME, name);
            jsonObject.put(AIDL_KEY_ACCESS_ID, mAidlToken);
            if (mRemoteManager != null) {
                mRemoteManager.call(jsonObject.toString(), callback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Does not use mRemoteManager or the callback. The URL goes in the extra "extra_vmall_url" and
     * the host activity is started directly, so context must already be set by bindService. When
     * isMultipleProcessOpened is true the single-process activity is chosen, otherwise the
     * multiple-process one. If the fallback start in the catch block also throws
     * ActivityNotFoundException, that exception reaches the caller.
     */
    public void openVmall(String url, ICallback callback) {
        Intent intent = new Intent();
        try {
            //startVmallDetaileActivity
            if (isMultipleProcessOpened()) {
                ComponentName componentName = new ComponentName(AIDL_PACKAGE_NAME, SmarthomeManager2.VMALL_DETAIL_SINGLE_PROCESS);
                intent.setComponent(componentName);
            } else {
                ComponentName componentName = new ComponentName(AIDL_PACKAGE_NAME, SmarthomeManager2.VMALL_DETAIL_MULTIP_PROCESS);
                intent.setComponent(componentName);

            }
            // A non-Activity Context such as an application context can only start an activity
            // with FLAG_ACTIVITY_NEW_TASK; without it startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("extra_vmall_url", url);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Reuses the same intent: setComponent replaces the target, putExtra overwrites the
            // same key, and adding the flag again changes nothing, so only the class name differs
            // from the first attempt.
            if (isMultipleProcessOpened()) {
                ComponentName componentName = new ComponentName(AIDL_PACKAGE_NAME, SmarthomeManager2.MALL_DETAIL_SINGLE_PROCESS);
                intent.setComponent(componentName);
            } else {
                ComponentName componentName = new ComponentName(AIDL_PACKAGE_NAME, SmarthomeManager2.MALL_DETAIL_MULTIP_PROCESS);
                intent.setComponent(componentName);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("extra_vmall_url", url);
            context.startActivity(intent);
        }
    }


    /**
     * Sends a fixed product id string under "key_device_prodid" and the start or stop choice as a
     * boolean under "isStartVoiceControl", with that constant used as a key rather than as the
     * function name.
     */
    public void voiceConrol(final ICallback callback, boolean isStartVoiceControl) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(AIDL_KEY_FUNC_NAME, AIDL_FUNC_VOICE_CONTROL);
            // The product id is a literal here, not the mProdId field or a caller value.
            jsonObject.put(key_device_prodid, "113J");
            jsonObject.put(AIDL_KEY_ACCESS_ID, mAidlToken);
            jsonObject.put(AIDL_FUNC_VOICE_isStartVoiceControl, isStartVoiceControl);
            if (mRemoteManager != null) {
                mRemoteManager.call(jsonObject.toString(), callback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the caller's subAppId together with a fixed scope string; the code is returned only
     * through the callback. Only whether the token is set is logged, but the payload log below
     * prints the whole JSON, token included.
     */
    public void getHmsCode(final ICallback callback, String subAppId) {
        Log.i(TAG, "getHmsCode mAidlToken set=" + !TextUtils.isEmpty(mAidlToken));
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(AIDL_KEY_FUNC_NAME, AIDL_FUNC_GET_HMS_CODE);
            jsonObject.put(AIDL_KEY_ACCESS_ID, mAidlToken);
            jsonObject.put("subAppId", subAppId);
            jsonObject.put("pluginHmsScope", "https://smarthome.com/auth/smarthome/devices");

            if (mRemoteManager != null) {
                Log.i(TAG, "getHmsCode   jsonObject.toString():" + jsonObject.toString());
                mRemoteManager.call(jsonObject.toString(), callback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same payload as getHmsCode plus a fixed "targetValue" of 2. It also logs when the
     * manager is null or when building the JSON fails, so those cases are no longer silent.
     */
    public void getHmsCode_Voip(final ICallback callback, String subAppId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(AIDL_KEY_FUNC_NAME, AIDL_FUNC_GET_HMS_CODE);
            jsonObject.put(AIDL_KEY_ACCESS_ID, mAidlToken);
            jsonObject.put("subAppId", subAppId);
            jsonObject.put("pluginHmsScope", "https://smarthome.com/auth/smarthome/devices");
            jsonObject.put("targetValue", 2);

            if (mRemoteManager != null) {
                Log.i(TAG, "getHmsCode_Voip   jsonObject.toString():" + jsonObject.toString());
                mRemoteManager.call(jsonObject.toString(), callback);
            } else {
                // In this branch the request is dropped and the callback is never called.
                Log.d("getHmsCode", "GaltaNoActivity   getHmsCode mRemoteManager == null error");
            }
        } catch (JSONException e) {
            Log.d("getHmsCode", "GaltaNoActivity   getHmsCode func JsonException error");
            e.printStackTrace();
        }
    }

    /**
     * Reads the global setting "webview_multiprocess", which is treated as 0 when it is absent, so
     * any non-zero value counts as on. It needs the context stored by bindService.
     */
    public boolean isMultipleProcessOpened() {
        return Settings.Global.getInt(context.getContentResolver(), "webview_multiprocess", 0) != 0;
    }

    /**
     * true sends "enable":"1" and false sends "0". The send sits after the try rather than inside
     * it, so the request still goes out with whatever keys were added before any JSONException.
     */
    public void setNotification(String devId, boolean enable, ICallback callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(AIDL_KEY_FUNC_NAME, AIDL_SET_NOTIFICATION);
            jsonObject.put(AIDL_KEY_ACCESS_ID, mAidlToken);
            jsonObject.put(AIDL_KEY_DEV_ID, devId);
            if (enable) {
                jsonObject.put(ENABLE_PUSH, PUSH_ON);
            } else {
                jsonObject.put(ENABLE_PUSH, PUSH_OFF);
            }
            Log.i(TAG, "setNotification   jsonObject.toString():" + jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (mRemoteManager != null) {
            Log.d("plugin-push", " call  jsonObject() : " + jsonObject.toString());
            mRemoteManager.call(jsonObject.toString(), callBack);
        }

    }

    /**
     * Returns without calling the callback when any argument is empty or context is null, so an
     * event method waiting on it never resends its event. accessId is only checked here; the
     * payload carries mAidlToken. This method never sets mIsInitPluginBIData itself; only the
     * callbacks passed in by the event methods do.
     */
    public void initPluginBIData(final String accessId, String deviceId, String pluginName, final ICallback callback) {
        Log.d(TAG, "initPluginBIData() called with: accessId = [" + accessId + "], deviceId = [" + deviceId + "], pluginName = [" + pluginName + "]");
        if (TextUtils.isEmpty(accessId) || TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(pluginName) || context == null) {
            Log.d(TAG, "initPluginBIData() accessId or deviceId or pluginName or prodId or context isEmpty");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        // Stored before sending, so later automatic initializations reuse these values even if
        // this request fails.
        mDeviceId = deviceId;
        mPluginName = pluginName;
        try {
            jsonObject.put(AIDL_KEY_FUNC_NAME, AIDL_INIT_PLUGIN_BI_DATA);
            jsonObject.put(AIDL_KEY_ACCESS_ID, mAidlToken);
            jsonObject.put(DEV_ID, deviceId);
            jsonObject.put(PLUGIN_NAME, pluginName);
            Log.i(TAG, "initPluginBIData   jsonObject.toString():" + jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sent whether or not building the JSON threw, with whatever keys were added before the
        // exception.
        if (mRemoteManager != null) {
            mRemoteManager.call(jsonObject.toString(), callback);
        }
    }

    /**
     * Sends a VOIP analytics event once initialization is done. On the first call the flag is
     * false, so initPluginBIData runs with the stored mDeviceId and mPluginName. On success the
     * flag is set and this method calls itself again, which now takes the send branch. On failure
     * the event is dropped, and the next event tries to initialize again.
     */
    public void pluginVoipEvent(String accessId, String subeventid, int errorcode, long timecost, final String eventString){
        Log.d(TAG, "pluginVoipEvent() called with: accessId = [" + accessId + "], subeventid = [" + subeventid + "], errorcode = [" + errorcode + "], timecost = [" + timecost + "], eventString = [" + eventString + "]");
        if (isInitPluginBIData()) {
            JSONObject jsonObject = new JSONObject();
            // The errorcode and timecost checks see a string built from a number, so in practice
            // only an empty accessId or subeventid, or a missing context, stops the event here.
            if (TextUtils.isEmpty(accessId) || TextUtils.isEmpty(subeventid) || TextUtils.isEmpty("" + errorcode) || TextUtils.isEmpty("" + timecost) || context == null) {
                Log.d("plugin-voip-event", "pluginVoipEvent() accessId or subeventid or errorcode or timecost or context isEmpty");
                return;
            }
            try {
                jsonObject.put(AIDL_KEY_FUNC_NAME, AIDL_PLUGIN_VOIP_EVENT);
                jsonObject.put(AIDL_KEY_ACCESS_ID, mAidlToken);
                jsonObject.put(SUB_EVENT_ID, subeventid);
                jsonObject.put(ERROR_CODE, errorcode);
                jsonObject.put(TIME_COST, timecost);
                jsonObject.put(EVENT_STRING, eventString);
                Log.i(TAG, "pluginVoipEvent   jsonObject.toString():" + jsonObject.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (mRemoteManager != null) {
                // The outcome is only logged; callers of the event methods have no way to learn
                // whether the host accepted the event.
                ICallback callback = new ICallback() {

                    @Override
                    public void onSuccess(int resultCode, String result, String target) {
                        Log.e("plugin-voip-event", "onSuccess");
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg, String target) {
                        Log.e("plugin-voip-event", "onFailure");
                    }

                };
                mRemoteManager.call(jsonObject.toString(), callback);
            }
        } else {
            Log.e("plugin-voip-event", "isInitPluginBIData = false");
            // Initializes with the stored device id and plugin name, not with values from this
            // call; if mDeviceId or mPluginName is empty, initPluginBIData returns early and the
            // event is silently lost.
            initPluginBIData(accessId, mDeviceId, mPluginName, new ICallback() {

                @Override
                public void onSuccess(int resultCode, String result, String target) {
                    mIsInitPluginBIData = true;
                    // Resends with the same captured arguments; by then the flag is true, so this
                    // call sends the event instead of initializing again.
                    pluginVoipEvent(accessId, subeventid, errorcode, timecost, eventString);
                }

                @Override
                public void onFailure(int errorCode, String errorMsg, String target) {
                    // Leaves the flag false and drops this event; there is no retry until another
                    // event method is called.
                    mIsInitPluginBIData = false;
                }

            });
        }
    }

    /**
     * Same flow as pluginVoipEvent, but sends the "pluginEvent" function with subeventid,
     * errorcode, timecost and eventString.
     */
    public void pluginEvent(String accessId, String subeventid, int errorcode, long timecost, final String eventString) {
        Log.d(TAG, "pluginEvent() called with: accessId = [" + accessId + "], subeventid = [" + subeventid + "], errorcode = [" + errorcode + "], timecost = [" + timecost + "], eventString = [" + eventString + "]");
        // Reads the static flag, so once any overload's initialization succeeds, none of the
        // overloads initializes again.
        if (isInitPluginBIData()) {
            JSONObject jsonObject = new JSONObject();
            if (TextUtils.isEmpty(accessId) || TextUtils.isEmpty(subeventid) || TextUtils.isEmpty("" + errorcode) || TextUtils.isEmpty("" + timecost) || context == null) {
                Log.d(TAG, "pluginEvent() accessId or subeventid or errorcode or timecost or context isEmpty");
                return;
            }
            try {
                jsonObject.put(AIDL_KEY_FUNC_NAME, AIDL_PLUGIN_EVENT);
                jsonObject.put(AIDL_KEY_ACCESS_ID, mAidlToken);
                jsonObject.put(SUB_EVENT_ID, subeventid);
                jsonObject.put(ERROR_CODE, errorcode);
                jsonObject.put(TIME_COST, timecost);
                jsonObject.put(EVENT_STRING, eventString);
                Log.i(TAG, "pluginEvent   jsonObject.toString():" + jsonObject.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (mRemoteManager != null) {
                ICallback callback = new ICallback() {

                    @Override
                    public void onSuccess(int resultCode, String result, String target) {
                        Log.d(TAG, "onSuccess");
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg, String target) {
                        Log.e(TAG, "onFailure");
                    }

                };
                mRemoteManager.call(jsonObject.toString(), callback);
            }
        } else {
            Log.d(TAG, "isInitPluginBIData = false");
            // As in pluginVoipEvent, initializes with the stored fields, and on success the
            // callback repeats this exact overload.
            initPluginBIData(accessId, mDeviceId, mPluginName, new ICallback() {

                @Override
                public void onSuccess(int resultCode, String result, String target) {
                    mIsInitPluginBIData = true;
                    // Resending with the same arguments is what actually delivers the event after
                    // the first initialization.
                    pluginEvent(accessId, subeventid, errorcode, timecost, eventString);
                }

                @Override
                public void onFailure(int errorCode, String errorMsg, String target) {
                    mIsInitPluginBIData = false;
                }

            });
        }
    }

    /**
     * Same as the five-argument overload, but sends no "timecost" key, and its argument check does
     * not look at context.
     */
    public void pluginEvent(String accessId, String subeventid, int errorcode, final String eventString) {
        Log.d(TAG, "pluginEvent() called with: accessId = [" + accessId + "], subeventid = [" + subeventid + "], errorcode = [" + errorcode + "], eventString = [" + eventString + "]");
        if (isInitPluginBIData()) {
            // Unlike the other overloads there is no context check here, so the event is sent even
            // before bindService has stored a context.
            if (TextUtils.isEmpty(accessId) || TextUtils.isEmpty(subeventid) || TextUtils.isEmpty("" + errorcode)) {
                Log.d(TAG, "pluginEvent() accessId or subeventid or errorcode or context isEmpty");
                return;
            }
            // The payload is built only after the checks pass, so a rejected event creates no JSON
            // object.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(AIDL_KEY_FUNC_NAME, AIDL_PLUGIN_EVENT);
                jsonObject.put(AIDL_KEY_ACCESS_ID, mAidlToken);
                jsonObject.put(SUB_EVENT_ID, subeventid);
                jsonObject.put(ERROR_CODE, errorcode);
                jsonObject.put(EVENT_STRING, eventString);
                Log.i(TAG, "pluginEvent   jsonObject.toString():" + jsonObject.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (mRemoteManager != null) {
                ICallback callback = new ICallback() {

                    @Override
                    public void onSuccess(int resultCode, String result, String target) {
                        Log.d(TAG, "onSuccess");
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg, String target) {
                        Log.e(TAG, "onFailure");
                    }

                };
                mRemoteManager.call(jsonObject.toString(), callback);
            }
        } else {
            Log.d(TAG, "isInitPluginBIData = false");
            // On success this overload is called again with the four original arguments.
            initPluginBIData(accessId, mDeviceId, mPluginName, new ICallback() {

                @Override
                public void onSuccess(int resultCode, String result, String target) {
                    mIsInitPluginBIData = true;
                    pluginEvent(accessId, subeventid, errorcode, eventString);
                }

                @Override
                public void onFailure(int errorCode, String errorMsg, String target) {
                    mIsInitPluginBIData = false;
                }

            });
        }
    }

    /**
     * Smallest event form: sends only "subeventid" and "errorcode", with no timecost or
     * eventString, and does not log the payload.
     */
    public void pluginEvent(String accessId, String subeventid, int errorcode) {
        Log.d(TAG, "pluginEvent()");
        Log.d(TAG, "accessId : " + accessId + "subeventid : " + subeventid + "errorcode : " + errorcode);
        if (isInitPluginBIData()) {
            // Includes the context check again, unlike the four-argument overload.
            if (TextUtils.isEmpty(accessId) || TextUtils.isEmpty(subeventid) || TextUtils.isEmpty("" + errorcode) || context == null) {
                Log.d(TAG, "pluginEvent() accessId or subeventid or errorcode or context isEmpty");
                return;
            }
            // Built only after the checks pass; a JSONException still leads to a send with
            // whatever keys were added before it.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(AIDL_KEY_FUNC_NAME, AIDL_PLUGIN_EVENT);
                jsonObject.put(AIDL_KEY_ACCESS_ID, mAidlToken);
                jsonObject.put(SUB_EVENT_ID, subeventid);
                jsonObject.put(ERROR_CODE, errorcode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (mRemoteManager != null) {
                ICallback callback = new ICallback() {

                    @Override
                    public void onSuccess(int resultCode, String result, String target) {
                        Log.d(TAG, "onSuccess");
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg, String target) {
                        Log.e(TAG, "onFailure");
                    }

                };
                mRemoteManager.call(jsonObject.toString(), callback);
            }
        } else {
            Log.d(TAG, "isInitPluginBIData = false");
            // Initialization follows the same pattern as the other overloads, and the success
            // callback repeats this three-argument form.
            initPluginBIData(accessId, mDeviceId, mPluginName, new ICallback() {

                @Override
                public void onSuccess(int resultCode, String result, String target) {
                    mIsInitPluginBIData = true;
                    pluginEvent(accessId, subeventid, errorcode);
                }

                @Override
                public void onFailure(int errorCode, String errorMsg, String target) {
                    mIsInitPluginBIData = false;
                }

            });
        }
    }

    /**
     * Wraps the static flag that all event overloads share.
     */
    private boolean isInitPluginBIData() {
        return mIsInitPluginBIData;
    }
}
