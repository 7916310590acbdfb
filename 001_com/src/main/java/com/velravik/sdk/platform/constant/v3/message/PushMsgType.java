/*
 * Categories of pushed alarm and event messages, each tied to an int code. getMsgType turns a
 * received code into a constant by scanning every constant, and getNum or getNumString turn a
 * constant back into its code as an int or as decimal text.
 */
package com.velravik.sdk.platform.constant.v3.message;

public enum PushMsgType {
    MOTION(1),
    SOUND(2),
    /**
     * 红外线
     */
    INFRARED(3),
    OTHER(4),
    HUMAM_INDUCTION(10),
    SMOKE_DETECTOR(11),
    DOOR_MAGNETIC_OPEN(12),
    GLASS_BROKEN(13),
    VISITOR(15),
    /**
     * LOWDOORBELL below carries the same code 17, so the two have equal getNum values but stay
     * distinct constants when compared with ==.
     */
    LOW_BATTERY(17),
    FORCED_DEMOLITION_ALARM(16),       //强拆
    //门铃拆除报警：96
    DOORBELL_REMOVAL(96),

    //84表示监测到有人一直在摇可视门铃，
    SOMEONE_AFTER(84),
    //85表示监测到有人一直徘徊在可视门铃前，
    SOMEONESTAY(85),
    //17表示监测到可视门铃低电量，
    LOWDOORBELL(17),
    PASSWD_INCORRECT(18),
    //19表示监测到有人启动了设备的紧急呼叫功能；
    SOS(19),
    //20表示监测到漏水情况；
    WATERLOGGING(20),
    //21表示设备掉线；
    DEV_OFFLINE(21),
    //22表示设备上线；
    DEV_ONLINE(22),
    //23表示设备切换到电池供电；
    BATTERY_POWERED(23),
    SENSOR_DETECT(31),
    VLOST(32),
    VMASK(33),
    DISKFULL(34),
    DISKERR(35),
    DISK_NO_FORMAT(36),
    GARAGE_DOOR_TOGGLE(41),
    GARAGE_DOOR_CLOSE(42),
    GARAGE_DOOR_OPEN(43),
    //门铃push消息
    DOOR_BELL_PUSH(51),
    //触发终端开始调用例如门铃等终端设备
    SENSOR_BELL_PUSH(52),
    FACE_DETECT(75),


    STRANGER_DETECT(751),
    SYSTEM(99),
    DOOR_MAGNETIC_CLOSE(100),
    LOCK_STATE_CHANGE(101),//门锁状态改变
    LOCK_ADD_USER(102),
    LOCK_UNLOCK_FAILURE_3(103),//门锁连续3次开锁失败

    /**
     * Code 0 is declared like any other, so getMsgType(0) returns ALL rather than the OTHER
     * fallback.
     */
    ALL(0),
    //声音监测：笑、撕、咬、哭声:60
    VOICE_LAUGH(60),
    //声音监测：人说话声:61
    VOICE_HUMAN(61),
    VOICEDET_BABYCRY(62),
    HUMAN_DETECTG(71),
    CALL(72),
    AUDIO_MSG(73),
    VIDEO_AUDIO_MSG(74),
    HILINK_PUSH_MSG(70),
    TRIP_WIRE(77),  //绊线检测告警
    INTRUSION(78),   //区域入侵告警
    DOOR_BELL_CALL(79),   //门铃呼叫
    VGREGION_DETECT_IN(86),   //区域进入告警
    VGREGION_DETECT_OUT(87),  //区域离开告警
    AUDIO_CTRL_TAKE_PHOTO(88), //aiot远程控制拍照消息
    RANGE_ALARM(89),
    CAR_DETECT(90), //车辆检测告警
    BOUNDARY_DETECT(91),//警戒线告警消息
    PET_DETECT(76),
    PACKAGE_APPEAR(93),  //包裹出现
    PACKAGE_MOVE(94), //包裹移动
    DELIVERY_MAN_DETECT(97),//快递人员检测


    //门铃低电告警(107)
    DOORBELL_LOW_BATTERY(107),

    /**
     * 高功耗门铃待唤醒
     */
    HIGHTDOORBELL(83);

    /**
     * Names the doorbell plugin uses for codes that have a constant above; each is the same
     * constant, so comparisons with either name agree.
     */
    public static final PushMsgType RANGDOORBELL = DOOR_BELL_CALL;
    public static final PushMsgType RANGDOORBELL_WITH_ATTACHMENT = VISITOR;
    public static final PushMsgType SOMEONEAFTER = SOMEONE_AFTER;
    public static final PushMsgType FACERECOGNITION = FACE_DETECT;
    public static final PushMsgType FORCEDDEMOLITIONALARM = FORCED_DEMOLITION_ALARM;


    private int num;
    private PushMsgType(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    /**
     * Decimal text of the code, for example "751" for STRANGER_DETECT.
     */
    public String getNumString(){
        return String.valueOf(this.num);
    }

    /**
     * Scans values() in declaration order and the first match wins, so code 17 yields LOW_BATTERY
     * and never LOWDOORBELL. A code with no constant, such as 5, yields OTHER with code 4, so the
     * result is never null and an unknown code looks the same as a real 4.
     */
    public static PushMsgType getMsgType(int num) {
        for (PushMsgType type : PushMsgType.values()) {
            if (num == type.num) {
                return type;
            }
        }
        return OTHER;
    }
}
