/*
 * Enumerates device capabilities, each tied to the integer code a device reports for it, and turns
 * a reported capability string into a set of these constants. A code is resolved either by a
 * linear scan over values() in getFeature or by a map built on first use in getFeatureFormCache;
 * handlerDeviceFeatures relies on the scan. Codes not declared here resolve to null and are left
 * out of the parsed set, so a new device code is ignored until a constant carries it.
 */
package com.velravik.sdk.platform.constant.device;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Des：平台设备能力集合
 */
public enum Feature {

    /**
     * 中心控制
     */
    CENTRE_CONTROL(0x2003),

    /**
     * 横屏原始比例
     */
    SUPPORT_LANDSCAPE(0x1028),

    /**
     * 竖屏原始比例
     */
    SUPPORT_PORTRAIT(0x1029),

    /**
     * 支持暂停
     */
    SUPPORT_SUSPEND(0x2005),

    /**
     * 支持全景
     */
    SUPPORT_PANORAMA(0x2018),

    /**
     * 鱼眼镜头
     */
    FISH_EYE(0x102B),

    /**
     * 鱼眼镜头(功能同上属于类型不同的问题)
     */
    FISH_EYE_EXTERNAL(0x1033),
    /**
     * 电子放大功能
     */
    ZOOM(0x100E),

    /**
     * 放大
     */
    ENLARGE(0x100F),

    /**
     * PSP功能
     */
    PSP(0x102A),

    /*是否支持后端回放录像分辨率变更功能*/
    DANA_VIDEO_HAVE_SUPPORT_RECSYNC(0x201A),


    /*0x102C~0x102F是针对于IPC,多通道相关的，若是nvr也进行设备的单通道查看，设备自动组建url的功能需要设置*/
    NVR_TYPE_NO_MULTI_CHAN(0x102C),
    DVR_TYPE_NO_MULTI_CHAN(0x102D),
    /**
     * Unlike the hex codes around it, this and the other two seven-digit codes are decimal
     * literals; handlerDeviceFeatures parses decimal text, so a string must contain 1000001,
     * 1000002 or 1000003 to match them.
     */
    DVR_OR_NVR_NO_MULTI_CHAN(1000001),

    NVR_TYPE_MULTI_CHAN(0x102E),
    DVR_TYPE_MULTI_CHAN(0x102F),
    DVR_OR_NVR_TYPE_MULTI_CHAN(1000002),

    NVR_TYPE_SPLIT(0x1030),//支持多分屏设备
    DVR_TYPE_SPLIT(0x1031),

    DVR_OR_NVR_TYPE_SPLIT(1000003),


    /*设备不支持多连接*/
    SINGLE_CONN(0x1034),
    TRANSMISSION_ADV(0x2009),

    /*设备支持单向语音*/
    SUPPORT_ONE_WAY_TALK(0x1032),

    /*设备支持双向语音*/
    SUPPORT_TWO_WAY_TALK(0x1019),

    /*设备是否支持SD卡*/
    SUPPORT_SD(0x1010),

    /*设备是否支持EMMC*/
    SUPPORT_EMMC(0x1093),

    /*设备支持麦克风*/
    SUPPORT_MIC(0x1011),

    /*设备支持扬声器*/
    SUPPORT_SPEAKER(0x1012),

    /*设备支持电池*/
    SUPPORT_BATTERY(0x1001),

    /*设备是否支持人体感应*/
    SUPPORT_PIR(0x1003),

    /*设备支持云台 ：左右*/
    SUPPORT_PTZ_L_R(0x1009),
    /*设备支持云台  ：上下*/
    SUPPORT_PTZ_U_D(0x100A),
    /*设备支持云台  ：上下左右*/
    SUPPORT_PTZ_L_R_U_D(0x100B),
    /*设备支持云台  ：电动调焦*/
    SUPPORT_PTZ_DD(0x100C),
    /*设备支持云存储*/
    SUPPORT_CLOUD_STORAGE(0x2001),
    /*设备支持升级*/
    SUPPORT_UPGRADE(0x2004),

    /*设备支持动作侦测*/
    SUPPORT_DETECTION_MOTION(0x1036),

    /*设备支持声音侦测*/
    SUPPORT_DETECTION_VOICE(0x1035),

    /*此特性同时用于表示指定的(192.168.66.66:10006)该地址为IPC,开启鱼眼镜头取流地址获取,以及代理服务的查询功能需要打开,也能代表IPC的PSP能力*/
    EAPIL_720_FISH_EYE(0x1037),

    /*设备音频格式是否为G711A*/
    AUDIO_CODE_G711A(0x103D),

    /*设备音频格式是否为PCM*/
    AUDIO_CODE_PCM(0x1040),

    /*设备对讲的音频格式是G711A*/
    TALK_CODE_G711A(0x104E),

    /*设备对讲的音频格式是PCM*/
    TALK_CODE_PCM(0x1051),

    /*是否支持开关灯的控制*/
    SUPPORT_LED_SWITCH_CONTROL(0x105A),

    /*是否支持哭声侦测*/
    SUPPORT_DETECTION_CRY(0x1065),

    /*是否支持人体侦测*/
    SUPPORT_DETECTION_HUMAN(0x1066),

    //能力上报用：表明支持用户侧配置分辨率
    UPGRADE_VIDEO_PT2DEV_CANSPLIT(0x2008),//原始比例分屏开关
    UPGRADE_VIDEO_PT2DEV_ATOM(0x200A),//[客户上报基本码流配置设备能力] 分屏分辨率
    UPGRADE_VIDEO_PHONE2DEV(0x200B),//单通道原始比例模式

    /*是否支持动作侦测后的电机追踪呢*/
    SUPPORT_MOTION_TRACK_CONTROL(0x105B),
    /*是否支持动录时检测到的被间隔时间*/
    SUPPORT_CHECK_SDCARD_RECORD_PERIOD(0x105C),
    /*是否支持多sdcard录制计划的业务，支持0为录相，为1录像和图片  0或者1主要是预留后期的扩充值*/
    SUPPORT_MULIT_SDCARD_RECORD_PLAN(0x105D),
    /*是否支持布防计划控制*/
    SUPPORT_SECURITY_PLAN_CONTROL(0x105E),
    /*是否支持设备报警音设置功能*/
    SUPPORT_DEV_WARNING_TONE_CONTROL(0x105F),
    /*是否支持设备显示屏相关性能控制*/
    SUPPORT_ICR_CONTROL(0x1060),
    /*是否支持设备开关功能控制*/
    SUPPORT_ON_OFF(0x1061),
    /*是否支持设备无感照明控制*/
    SUPPORT_FLOOD_LIGHT(0x1062),
    /*定制版本，是否支持竖屏*/
    SUPPORT_PORTRAIT_NEW(0x1063),
    /*是否支持摇头相关控制*/
    SUPPORT_CRUISE(0x1064),
    /*是否支持玄关相关控制*/
    SUPPORT_GARAGEDOOR_NEW_ONE(0x106C),
    /*是否支持玄关相关控制*/
    SUPPORT_GARAGEDOOR_NEW_TWO(0x106D),

    SUPPORT_PTZ_CALIB(0x1088),

    /*是否支持HiLink 推流请求*/
    SUPPORT_HILINK_PUSH(0x200F),
    /*是否支持WDR模式*/
    HAVE_SUPPORT_WDR_MODE(0x2012),

    /*是否支持多路下载*/
    SUPPORT_MULTIPLE_DOWNLOADS(0x2013),
    /*是否支持本地录像计划*/
    SUPPORT_LOCAL_RECORD_PLAN(0x2014),

    /*是否支持门铃动几测功能*/
    SUPPORT_PIR_DOORBELL(0x2019),
    /* PIR shooting interval: a number of its own, between the PIR doorbell's and the guard time plan's. */
    SUPPORT_PIR_SHOOTING_INTERVAL(0x201B),
    /*是否支持布防时间计划*/
    SUPPORT_GUARD_TIME_PLAN(0x201C),

    /*是否支持远程升级功能*/
    DANA_VIDEO_HAVE_SUPPORT_AUTO_UPDATE(0x2015),

    /*是否支持有限制的多路下载*/
    DANA_VIDEO_HAVE_SUPPORT_MULTIPLE_DOWNLOADS_WITH_LIMIT(0x2016),
    /*是否支持后台录制计划的定时器功能*/
    DANA_VIDEO_HAVE_SUPPORT_REC_PERIOD(0x201E),
    /*是否支持后台录制模式*/
    DANA_VIDEO_HAVE_SUPPORT_REC_MODE(0x201F),

    /*后端录像优化左移动*/
    DANA_VIDEO_HAVE_SUPPORT_REC_MODE_2(0x202A),

    /*是否支持宠物检测*/
    SUPPORT_PET_DETECT(0x1094),
    /*AUTO_HDR*/
    SUPPORT_AUTO_HDR(0x2020),

    //支持后端录像自动同步的设备新标识
    DANA_VIDEO_HAVE_SUPPORT_REC_SYNC_NEW(0X2021),

    //设备是否支持在线服务对接
    ONLINE_CUSTOMER_SERVICE(0x2022),
    //设备离线录像开关
    OFFLINE_RECORD(0x2023),
    //设备是否支持畸变矫正
    DISTORTION_CORRECTION(0x2024),
    //设备是否支持实时位置上报
    REAL_TIME_POSITION_REPORTING(0x2025),
    //设备是否支持切换运营商
    CHANGE_DEVICE_NET_CONNECT(0x2026),
    //设备本地录像导出调节视频质量的功能
    LOCAL_RECORD_EXPORT(0x202B),
    //设备摇头状态上报
    CRUISE_STATUS_REPORTING(0x2028),
    //支持切换设备画面效果
    CHANGE_DEVICE_SCREEN_EFFECT(0x202C),
    //是否支持夜视灵敏度调节
    SUPPORT_NIGHTVISION_SENSITIVITY(0x2029),

    //是否支持更多设置界面的权限
    SUPPORT_MORE_SETTING_PERMISSION(0x202E),

    //是否支持设备远程升级功能
    DANA_VIDEO_HAVE_SUPPORT_NEW_AUTO_UPDATE(0x202F),

    //是否支持本地画质调整
    SUPPORT_LOCAL_QUALITY_CHANGE(0x2030),

    //是否支持趣味PSP功能
    SUPPORT_INTERESTING_PSP(0x2031),
    //支持设备切换跟随模式
    DANA_VIDEO_HAVE_SUPPORT_MOTRACK_MODE(0x2032),

    //支持设备切换播报模式
    DANA_VIDEO_HAVE_SUPPORT_CUSTOM_VOICE(0x2034),
    //支持设备切换语音助手类型
    DANA_VIDEO_HAVE_SUPPORT_VOICE_ASSISTANT_ONLY(0x2049),

    //支持设备FUN模式
    DANA_VIDEO_HAVE_SUPPORT_FUN_RECORD(0x2035),

    //支持语音控制拍照
    DANA_VIDEO_HAVE_SUPPORT_AUDIO_CTRL_TAKE_PHOTO(0x2036),

    //支持设备本地相册功能
    DANA_VIDEO_HAVE_SUPPORT_DEVICE_LOCAL_ALBUM(0x2038),

    /*设备是否支持虚拟围栏*/
    HAVE_VGREGION_DETECT(0x1096),
    /*设备是否支持 APP 端设置近程检测开关*/
    SUPPORT_LOCAL_MODE(0x2037),
    /*设备是否支持实时位置上报 v2*/
    DANA_VIDEO_HAVE_SUPPORT_REALTIME_COORDINATE_REPORTING_V2(0x2033),
    /*设备是否支持5GWi-Fi设置*/
    SUPPORT_5G_WIFI_CONFIG(0x1095),
    /*设备是否支持汽车识别*/
    DANA_VIDEO_HAVE_SUPPORT_CAR_DETECT(0x203a),
    /*设备是否支持语音激活呼叫（语音通话）*/
    SUPPORT_VOICE_ACTIVATED_CALL(0x203b),
    /*设备是否支持range值设置(瞄准镜对应范围设置）*/
    SUPPORT_SCOPE_ALARM(0x2039),
    /*设备是否支持报警语音音量设置*/
    DANA_VIDEO_HAVE_SUPPORT_ALARM_VOICE(0x203c),
    /*设备是否可以切换离线语音/在线语音模式*/
    DANA_VIDEO_HAVE_SUPPORT_VOICE_AI_MODEL(0x2041),
    /*设备是否支持HGR呼叫APP*/
    DANA_VIDEO_HAVE_SUPPORT_HGR_CALL_APP(0x203d),
    /*设备是否支持PTZ单轴自动校准*/
    DANA_VIDEO_HAVE_SUPPORT_PTZ_AUTO_CALIBRATION(0x2044),
    /*设备是否支持语音简易模式*/
    DANA_VIDEO_HAVE_SUPPORT_VOICE_SIMPLE_MODE(0x2043),
    /*设备是否支持上报错误原因*/
    DANA_VIDEO_HAVE_SUPPORT_REPORT_LOCAL_ERROR_MSG(0x203f),
    /*设备是否支持v2 获取设备SDC 信息获取接口*/
    DANA_VIDEO_HAVE_SUPPORT_GET_SDC_STATUS_V2(0x2045),
    /*设备是否支持设备本地视频开关*/
    DANA_VIDEO_HAVE_SUPPORT_LOCAL_VIDEO_ONOFF(0x2047),

    /*设备是否支持人脸识别*/
    DANA_VIDEO_HAVE_FACE_DETECTION(0x204A),

    /*设备是否支持电子围栏*/
    DANA_VIDEO_HAVE_SUPPORT_BOUNDARY_ALARM(0x2048),

    /*设备是否支持NAS网络存储*/
    DANA_VIDEO_HAVE_NAS_NETWORK_STORAGE(0x2040),

    /*设备是否支持近程检测上报*/
    SUPPORT_LOCAL_MODE_REPORT(0x2051),

    /*设备关闭语音助手*/
    DANA_OFF_VOICE_ASSISTANT(0X2053),

    //支持语音复制功能
    DANA_VIDEO_HAVE_SUPPORT_VOICE_COPY(0X2054),

    //支持配送人员检测
    SUPPORT_DETECTION_DELIVERY_MAN(0x2057),

    //支持4G基本功能
    DANA_VIDEO_SUPPORT_4G_BASE(0x2052),
    DANA_VIDEO_HAVE_SUPPORT_4G_BASE(0X2056),
    //仅仅支持关闭报警语音提醒
    DANA_VIDEO_ONLY_SUPPORT_ALARM_VOICE_REMINDER(0X2055),
    //支持门铃人脸上报
	DANA_VIDEO_SUPPORT_FACE_UPLOAD(0x205C),

    //设备是否支持最新布防模式
    SUPPORT_NEW_ON_OFF_PLAN(0X2061)
    ;

    private int num;

    /**
     * Code-to-constant lookup, empty until the first getFeatureFormCache call fills it; getFeature
     * and handlerDeviceFeatures never read it.
     */
    private static final HashMap<Integer, Feature> FEATURE_HASH_MAP_CACHE = new HashMap<>();

    Feature(int number) {
        this.num = number;
    }

    public int getNum() {
        return num;
    }

    /**
     * Scans all constants in declaration order on every call and returns the first whose code
     * matches, or null when none does; if two constants ever shared a code, this would return the
     * earlier one.
     */
    public static Feature getFeature(int featureNumber) {
        for (Feature feature : Feature.values()) {
            if (feature.num == featureNumber) {
                return feature;
            }

        }
        return null;
    }

    /**
     * Fills the map from values() the first time it is found empty, then answers each lookup from
     * it. Later put calls overwrite earlier ones, so a shared code would map to the constant
     * declared last, unlike getFeature. Unknown codes return null.
     */
    public static Feature getFeatureFormCache(int featureNumber) {
        if (FEATURE_HASH_MAP_CACHE.isEmpty()) {
            for (Feature feature : Feature.values()) {
                FEATURE_HASH_MAP_CACHE.put(feature.num, feature);
            }
        }
        return FEATURE_HASH_MAP_CACHE.get(featureNumber);
    }


    /**
     * 需要设备特性解析的方法请来此进行解析
     */
    public static Set<Feature> handlerDeviceFeatures(String capabilities) {
        // A fresh set is returned on every call, never null; null or empty input leaves it empty.
        Set<Feature> mDevFeatureSet = new HashSet<>();
        if (!TextUtils.isEmpty(capabilities)) {
            // The comma decides the branch: a single code without one, bracketed or not, goes to
            // the else branch.
            if (capabilities.contains(",")) {
                // split drops trailing empty strings, so "4097," gives one entry, but a leading or
                // doubled comma yields an empty entry that fails to parse and is skipped.
                String[] devFeatures = capabilities.split(",");
                if (devFeatures != null) {
                    for (String featureStr : devFeatures) {
                        try {
                            // Each entry is trimmed, stripped of brackets and read as a decimal
                            // int: "[4097, 8193]" splits into "[4097" and " 8193]", which become
                            // 4097 (0x1001, SUPPORT_BATTERY) and 8193 (0x2001,
                            // SUPPORT_CLOUD_STORAGE). Hex text such as "0x1001" does not parse.
                            Feature feature = getFeature(Integer.parseInt((featureStr.trim()).replace("[", "").replace("]", "")));
                            if (feature != null) {
                                mDevFeatureSet.add(feature);
                            }
                        } catch (Exception e) {
                            // A bad entry, for instance "abc", is logged and dropped while the
                            // remaining entries are still parsed.
                            Log.e("Device", "handlerDeviceFeatures: e = <" + e.getMessage() + ">");
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                // Without a comma the whole string is parsed after bracket removal and trimming,
                // so "4097" and "[4097]" both give SUPPORT_BATTERY.
                try {
                    // An unknown or unparsable single code leaves the set empty; here a failure is
                    // only printed, not logged through Log.e.
                    Feature singleFeature = Feature.getFeature(Integer.parseInt(capabilities.replace("[", "").replace("]", "").trim()));
                    if (singleFeature != null) {
                        mDevFeatureSet.add(singleFeature);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return mDevFeatureSet;
    }


}
