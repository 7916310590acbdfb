/*
 * Declares the contract of the event module. It holds constant field keys and enum values for
 * events, plus a set of appender interfaces that each write one group of fields into an Event.
 * EventInterface is built up from key/value pairs, and EventReporter sends events at once, later,
 * or on a following launch. Appenders and events meet through appendInfoFrom, which takes any
 * EventInfoAppender, so each event carries fields from whichever appenders the caller picks. All
 * fields declared in these interfaces are implicitly public static final constants.
 */
package com.garviza.foundation.pecker;

import android.content.Context;

import androidx.annotation.NonNull;

import com.garviza.foundation.pecker.bean.Event;
import com.garviza.foundation.pecker.impl.EventReporterImpl;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.UUID;

/**
 * Has no methods of its own, only constants and nested interfaces, which are implicitly static; it
 * serves as a namespace.
 */
public interface IPecker {
    String TAG = "Pecker";
    /**
     * A compile-time constant, so a branch on it is a constant expression the compiler can
     * resolve.
     */
    boolean PECKER_MODULE_DEBUG = false;

    /**
     * Every appender below extends this one-method interface, which is what lets
     * EventInterface.appendInfoFrom accept any of them.
     */
    interface EventInfoAppender {
        void appendInfoToEvent(@NonNull Event event);
    }

    /**
     * Pecker passes the ENUM_TYPE values as the type and the ENUM_CATEGORY values as the category
     * to Event.create.
     */
    interface EventInterface {
        // version
        String CONST_VER = "2.0.0";

        String KEY_EVT_TYPE = "pecker_action";
        String KEY_EVT_CATEGORY = "pecker_category";
        String KEY_EVT_TIMESTAMP = "event_timestamp";
        String KEY_PECKER_VER = "ver";

        /*
         * 基础事件
         * */
        // apk launch
        String ENUM_TYPE_LAUNCH = "launch";
        //App crashes
        String ENUM_TYPE_CRASH = "crash";
        //Unexpected exceptions
        String ENUM_TYPE_UNEXPECTED_ERROR = "unexpected_error";

        /*
         * EUC
         * */
        //EUC device control information
        String ENUM_TYPE_DEVICE_CMD = "device_cmd";
        //EUC device connection status
        String ENUM_TYPE_DEVICE_CONN = "device_conn";
        String ENUM_CATEGORY_EUC = "euc";

        /*
         * UDH
         * */
        //App interactions with UDH
        String ENUM_TYPE_PLATFORM_API = "platform_api";
        //DNS error
        String ENUM_TYPE_DNS = "name_service";
        String ENUM_CATEGORY_UDH = "udh";
        /*
         * VIDEO
         * */
        //App video player results
        String ENUM_TYPE_CLOUD_PLAY = "cloud_record_play";
        //The result of an App screen recording
        String ENUM_TYPE_APP_RECORDING = "recording";
        String ENUM_CATEGORY_VIDEO = "video";

        /*
         * PLUGIN
         * */
        //Plug-in authorization
        String ENUM_TYPE_PLUGIN_AUTH = "plugin_auth";
        //Communication between applications and plug-ins by AIDL
        String ENUM_TYPE_PLUGIN_AIDL = "plugin_aidl";
        String ENUM_CATEGORY_PLUGIN = "plugin";
        /*
         * push
         * */
        String ENUM_PUSH_MESSAGE = "push_message";
        String ENUM_CATEGORY_CLOUD = "cloud";

        //默认
        String ENUM_CATEGORY_GENERAL = "general";

        /**
         * Values are typed Object because callers put mixed types under the keys, for example an
         * int code, a long elapsed time and String messages in the same event.
         */
        HashMap<String, Object> getMap();

        /**
         * Returns Event rather than EventInterface, so calls chain; Pecker builds each event as
         * one fluent chain.
         */
        Event appendInfo(@NonNull String key, @NonNull Object value);

        /**
         * Also returns Event, so appenders and plain key/value pairs can be mixed in one chain in
         * any order.
         */
        Event appendInfoFrom(@NonNull IPecker.EventInfoAppender appender);

        String getEventKey();
    }


    /*
     * Getting the application life cycle, including session, user id, device id
     * */
    interface LifeCycleAppender extends EventInfoAppender {
        /**
         * These keys name the session, lifecycle, user and device fields this appender writes into
         * events.
         */
        String KEY_EVT_SESSION = "evt_session";
        String KEY_EVT_SESSION_NAME = "evt_session_name";
        String KEY_EVT_LIFECYCLE = "evt_lifecycle";
        String KEY_EVT_USER_ID = "evt_user_id";
        String KEY_EVT_DEVICE_ID = "evt_device_id";
        String KEY_EVT_SESSION_TIMESTAMP = "evt_session_timestamp";
        String KEY_EVT_LIFECYCLE_TIMESTAMP = "evt_lifecycle_timestamp";

        /**
         * Pecker.createNewSession returns this UUID to its caller unchanged.
         */
        UUID createNewSession(String method);

        UUID exitCurrentSession();

        void setUserId(String userId);

        void setDeviceId(String deviceId);
    }

    /*
     * 支持整条流程中执行动作链的跟踪
     * */
    interface ActionLinkAppender extends EventInfoAppender {
        /**
         * ALARM_ID and ACTION_MESSAGE are also used by Pecker.reportToMessagePush as plain keys,
         * without going through the appender.
         */
        String KEY_ACT_LINK_LIST = "act_link_list";

        String ACTION_MESSAGE = "action_message";
        String ALARM_ID = "alarm_id";
        String MESSAGE_TIME = "message_create_time";

        /**
         * Pecker supplies System.currentTimeMillis() as the timestamp, so entries carry epoch
         * milliseconds.
         */
        void appendAction(String action, long timestamp);

        void clearActionChain();
    }

    /*
     * 记录App本身当前处于的运行环境，包括操作系统版本、App版本、App所在渠道标识等
     * */
    interface EnvironmentAppender extends EventInfoAppender {
        String KEY_ENV_PHONE_MODEL = "env_phone_model";
        String KEY_ENV_PHONE_BRAND = "env_phone_brand";
        String KEY_ENV_PHONE_OS_VER = "env_phone_os_ver";
        String KEY_ENV_PHONE_FINGERPRINT = "env_phone_fingerprint";//手机指纹

        String KEY_ENV_APP_VERSION = "env_app_version";
        String KEY_ENV_APP_HOST_VERSION = "env_app_host_version";
        String KEY_ENV_APP_CHANNEL = "env_app_channel";
        String KEY_ENV_APP_DID = "env_app_did";

    }

    /*
     * 添加请求参数
     * */
    interface RequestAppender extends EventInfoAppender {
        String KEY_REQ_CMD = "req_cmd"; //请求名
        String KEY_REQ_CODE = "req_code"; //请求结果码，成功或失败返回的码，包括EUC和UDH返回的码
        String KEY_REQ_MESSAGE = "req_message"; //请求结果信息
        String KEY_REQ_ELAPSED_TIME = "req_elapsed_time"; //请求花费时间
        String KEY_REQ_TRACE_ID = "req_trace_id"; //请求跟踪ID

        String KEY_REQ_PRI_REC_TYPE = "req_pri_rec_type"; //请求输出文件的类型
        String KEY_REQ_PRI_REC_BEGIN = "req_pri_rec_begin";//请求指令中的开始时间
        String KEY_REQ_PRI_REC_AUDIO_LEN = "req_pri_rec_audio_len";//录音文件的录制时长
        String KEY_REQ_PRI_REC_VIDEO_LEN = "req_pri_rec_video_len"; //视频录制时长
        String KEY_REQ_PRI_CLOUD_SESSION = "req_pri_euc_cloud_session"; //请求EUC获取云录播数据的的session
        String KEY_REQ_PRI_CLOUD_RECORD_TIME = "req_pri_euc_cloud_record_time";//请求EUC获取云录播数据的的recordTime
    }

    /*
     * 记录网络类型和延迟时间信息等
     * */
    interface NetworkAppender extends EventInfoAppender {
        String KEY_NET_TYPE = "net_type";
        String ENUM_TYPE_WIFI = "wifi";
        String ENUM_TYPE_CELLULAR = "cellular";
        String ENUM_TYPE_BLUETOOTH = "bluetooth";
        String ENUM_TYPE_ETHERNET = "ethernet";
        String ENUM_TYPE_VPN = "vpn";


        String KEY_NET_AVERAGE_RTT_EUC = "net_average_rtt_euc";//当前网络环境的EUC链路 RTT
        String KEY_NET_AVERAGE_RTT_UDH = "net_average_rtt_udh";//当前网络环境的UDH链路 RTT
        String KEY_NET_SPEED_DOWNSTREAM = "net_speed_downstream"; //当前网络的下载速度
        String KEY_NET_SPEED_UPSTREAM = "net_speed_upstream"; //当前网络的上传速度

        /**
         * Pecker feeds measured link elapsed times here and then calls updateNetworkStat.
         */
        void updateEucRttStat(long element);

        void updateUdhRttStat(long element);

        /**
         * The context Pecker passes comes from a WeakReference.get(), which returns null once the
         * context has been collected.
         */
        void updateNetworkStat(Context context);
    }

    /*
     * 用于记录Crash堆栈等信息
     * */
    interface StackTraceAppender extends EventInfoAppender {
        String KEY_THROWABLE_CLASS = "throwable_class"; //异常类
        String KEY_THROWABLE_IDENTIFIER = "throwable_identifier"; //当前异常标记
        String KEY_THROWABLE_STACK = "throwable_stack";//异常堆栈信息
        String KEY_THROWABLE_MESSAGE = "throwable_message";//异常错误原因

        String initWithThrowable(@NonNull Throwable throwable);
    }


    /**
     * Gives four delivery paths: immediate, normal, saved for the next launch, and delayed until
     * flushDelayedEvents. Pecker's report methods use reportEvent.
     */
    interface EventReporter {
        /**
         * Unlike reportEvent, this declares IllegalStateException, so a caller must be ready to
         * handle it.
         */
        void reportEventImmediate(@NonNull IPecker.EventInterface event) throws IllegalStateException;

        void reportEvent(@NonNull IPecker.EventInterface event);

        void saveEventForReportOnNextLaunch(@NonNull Context context, @NonNull IPecker.EventInterface event);

        void reportSavedEventsOnLaunch(@NonNull Context context);

        /**
         * The listener type belongs to the implementation class, so this interface depends on
         * EventReporterImpl.
         */
        void setOnReportEventListener(EventReporterImpl.OnReportEventListener listener);

        void flushDelayedEvents();
    }


    //用于记录日志
    interface Logging {
        void ringBufferAppendString();

        ByteBuffer ringBufferGetBuffer();
    }

}
