/*
 * Enumerates the dps points of the db001 device, each tied to an eight-character id string, and
 * offers a reverse lookup from id to constant. Each constant with a _PCN suffix has its own id,
 * separate from its base point. The NOTIFY_ and T_O_P_H_U ids start with different digits from the
 * rest. The enum also holds one standalone string id and fourteen integer data-type codes that no
 * constant refers to.
 */
package com.belvilix.settings.model;

/**
 * 功能描述：db001的dpsmodel
 */
public enum DpsModel {
    BATTERY_LVL("13010001"), //电池电量

    BATTERY_LVL_PCN("13010102"),
            //消息通知：低电量提醒

    CHARGE_STATUS("13010002"),
            //消息通知：正在充电

    CHARGE_STATUS_PCN("13010103"),
            //消息通知：充电完成

    A_R_A_S("13010004"),
            //布防状态

    A_R_A_S_PCN_DEV("13010104"),
            //消息通知：门铃布防

    A_R_A_S_PCN_RELAY("13010306"),
            //消息通知：继电器布防/撤防

    ALARM_STATE_PCN_DEV("1301010a"),
            //消息通知：门铃报警

    ALARM_STATE_PCN_RELAY("13010308"),
            //消息通知：继电器报警

    A_D_L_S("13010005"),
            //报警灯状态

    A_K_L_B("13010006"),
            //门铃铃声

    A_D_A_S_S("13010007"),
            //门锁状态

    A_V("13010008"),
            //门铃音量

    A_V_PCN_DEV("13010105"),
            //消息通知：门铃音量

    A_V_PCN_RELAY("13010307"),
            //消息通知：继电器音量

    I_B_S("13010009"),
            //找回设备

    I_B_S_PCN("13010301"),
            //消息通知：继电器找回设备

    I_B_V("1301000a"),
            //继电器输出找回铃状态

    I_B_V_PCN("13010300"),
            //消息通知：继电器输出找回铃状态

    R_B_N("1301000b"),
            //门铃序列号

    R_B_N_PCN("13010302"),
            //消息通知：继电器已绑定

    D_O_B_R("1301000c"),
            //短信通知：继电器已绑定

    D_D_N_D_P("1301000d"),
            //设备上网结果

    D_D_N_D_P_PCN("13010305"),
            //消息通知：继电器设备上网结果

    D_L_S_S("1301000e"),

    /**
     * D_L_S_S_PCN and D_L_S_PCN carry the same id string, so the id alone cannot tell them apart.
     */
    D_L_S_S_PCN("13010200"),

    /**
     * D_B and D_L_S_S have no meaning comment, but getDpsModel still maps their ids.
     */
    D_B("13010010"),

    D_L_C("13010011"),
            //指示灯开关

    D_L_S("13010012"),
            //报警灯状态

    D_L_S_PCN("13010200"),
            //消息通知：安防告警灯

    D_W_P("13010013"),
            //移动侦测灵敏度

    D_W_P_PCN("13010106"),
            //消息通知：PIR侦测(移动警报)灵敏度

    D_P_W_P("13010014"),
            //人体侦测灵敏度

    D_P_W_P_PCN("13010107"),
            //消息通知：PIR侦测(人体警报)灵敏度

    F_R_M("13010015"),
            //微波传感器状态

    F_R_M_PCN("13010204"),
            //消息通知：微波检测

    N_E("13010016"),
            //网络控制

    N_E_PCN("13010201"),
            //消息通知：网络控制

    NET("13010017"),
            //上报组网设备

    NET_PCN("13010109"),
            //消息通知：上报组网设备

    BTN_LED("13010018"),
            //按钮灯状态

    BTN_LED_PCN("13010202"),
            //消息通知：按钮灯状态

    OUT_S("13010019"),
            //通知继电器状态

    OUT_S_PCN("13010203"),
            //消息通知：继电器状态

    RELAY("1301001b"),
            //继电器状态

    RELAY_PCN("13010303"),
            //消息通知：继电器

    NOTIFY_BOND_RELAY("33010100"),
            //上报绑定继电器状态

    NOTIFY_UPLOAD_NET_DEV_RELAY("33010102"),
            //上报组网设备电器

    NOTIFY_FRAME_RATE("33010103"),
            //上报帧率

    T_O_P_H_U("23010001"),
            //请求升级

    PIR_INTERVAL_DURATION("1301010e"),
            //移动侦测警报间隔时间

    AUTO_UPGRADE("1301010f"),
            //定时自动升级开关
    ;
    /**
     * Declared outside the constant list, so getDpsModel returns null for this id.
     */
    public static  String DEBUG_1301010d="1301010d"; //Log抓取

    /**
     * Package-private id, read directly by getDpsModel and exposed through getType.
     */
    String type;


    DpsModel(String type) {
        this.type = type;
    }

    /**
     * Returns the raw id, the same string getDpsModel matches against.
     */
    public String getType() {
        return type;
    }

    /**
     * Walks 26 explicit equals checks and returns the first match; for example, "13010008" yields
     * A_V. Ids of the other constants, such as the _PCN and NOTIFY_ ids like "13010102", fall
     * through to null. A null dpsid throws NullPointerException because equals is called on it.
     */
    public static DpsModel getDpsModel(String dpsid) {
        // The checked ids are all distinct, so branch order does not change the result; matching
        // is case-sensitive, so "1301000A" would not match.
        if (dpsid.equals(BATTERY_LVL.type)) {
            return BATTERY_LVL;
        } else if (dpsid.equals(CHARGE_STATUS.type)) {
            return CHARGE_STATUS;
        } else if (dpsid.equals(A_R_A_S.type)) {
            return A_R_A_S;
        } else if (dpsid.equals(A_D_L_S.type)) {
            return A_D_L_S;
        } else if (dpsid.equals(A_K_L_B.type)) {
            return A_K_L_B;
        } else if (dpsid.equals(A_D_A_S_S.type)) {
            return A_D_A_S_S;
        } else if (dpsid.equals(A_V.type)) {
            return A_V;
        } else if (dpsid.equals(I_B_S.type)) {
            return I_B_S;
        } else if (dpsid.equals(I_B_V.type)) {
            return I_B_V;
        } else if (dpsid.equals(R_B_N.type)) {
            return R_B_N;
        } else if (dpsid.equals(D_O_B_R.type)) {
            return D_O_B_R;
        } else if (dpsid.equals(D_D_N_D_P.type)) {
            return D_D_N_D_P;
        } else if (dpsid.equals(D_L_S_S.type)) {
            return D_L_S_S;
        } else if (dpsid.equals(D_B.type)) {
            return D_B;
        } else if (dpsid.equals(D_L_C.type)) {
            return D_L_C;
        } else if (dpsid.equals(D_L_S.type)) {
            return D_L_S;
        } else if (dpsid.equals(D_W_P.type)) {
            return D_W_P;
        } else if (dpsid.equals(D_P_W_P.type)) {
            return D_P_W_P;
        } else if (dpsid.equals(F_R_M.type)) {
            return F_R_M;
        } else if (dpsid.equals(N_E.type)) {
            return N_E;
        } else if (dpsid.equals(NET.type)) {
            return NET;
        } else if (dpsid.equals(BTN_LED.type)) {
            return BTN_LED;
        } else if (dpsid.equals(OUT_S.type)) {
            return OUT_S;
        } else if (dpsid.equals(T_O_P_H_U.type)) {
            return T_O_P_H_U;
        } else if (dpsid.equals(PIR_INTERVAL_DURATION.type)) {
            return PIR_INTERVAL_DURATION;
        } else if (dpsid.equals(RELAY.type)) {
            return RELAY;
        }

        return null;
    }


    /**
     * dps的数据类型
     */
    /**
     * 无效的数据类型
     */
    public static final int DATA_TYPE_NULL = 1;
    /**
     * The data-type codes run from 1 to 14 with no gaps; nothing in this enum links a constant to
     * one of them.
     */
    public static final int DATA_TYPE_INT8 = 2;
    public static final int DATA_TYPE_INT16 = 3;
    public static final int DATA_TYPE_INT32 = 4;
    public static final int DATA_TYPE_INT64 = 5;
    public static final int DATA_TYPE_FLOAT32 = 6;
    public static final int DATA_TYPE_FLOAT64 = 7;
    public static final int DATA_TYPE_ENUM = 8;
    public static final int DATA_TYPE_JSON_STRING = 9;
    public static final int DATA_TYPE_DATE = 10;
    /**
     * 位图数据类型
     */
    public static final int DATA_TYPE_BITMAP = 11;
    public static final int DATA_TYPE_ARRAY = 12;
    public static final int DATA_TYPE_STRUCT_TLV = 13;
    public static final int DATA_TYPE_BYTES = 14;

}
