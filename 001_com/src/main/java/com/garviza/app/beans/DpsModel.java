/*
 * DPS data points, each mapped to a fixed hex id string. The _PCN, _DEV and _RELAY constants carry
 * separate ids for other device variants, and NOTIFY_* covers notification ids. getDpsModel turns
 * an id string back into a constant, but it checks only some of the constants. A numbered set of
 * value-type codes sits alongside the ids.
 */
package com.garviza.app.beans;

public enum DpsModel {
    BATTERY_LVL("13010001"),// 电池电量
    BATTERY_LVL_PCN("13010102"),// 电池电量, APC专用
    CHARGE_STATUS("13010002"),// 充电状态
    CHARGE_STATUS_PCN("13010103"),// 充电状态
    A_R_A_S("13010004"),// 指纹添加开关
    A_R_A_S_PCN_DEV("13010104"),// 需PCN门锁，时间校准开关(门锁)
    A_R_A_S_PCN_RELAY("13010306"),// 需PCN 门锁，时间校准开关 (中继服务)
    ALARM_STATE_PCN_DEV("1301010a"),// 需PCN 门锁，报警状态 (门锁)
    ALARM_STATE_PCN_RELAY("13010308"),// 需PCN 门锁，报警状态 (中继服务)
    A_D_L_S("13010005"),// 指纹删除开关
    A_K_L_B("13010006"),// 锁定铃声开关
    A_D_A_S_S("13010007"),// 自动上锁开关
    A_V("13010008"),// 语音开关
    A_V_PCN_DEV("13010105"),// 需PCN门锁， 语音开关 (门锁)
    A_V_PCN_RELAY("13010307"), // 需PCN门锁， 语音开关 (中继服务)
    I_B_S("13010009"),// IFTTT启用开关
    I_B_S_PCN("13010301"),// IFTTT启用开关
    I_B_V("1301000a"),// 获取入侵警报状态
    I_B_V_PCN("13010300"),// 获取入侵警报状态  APC专用
    R_B_N("1301000b"),// 开启入侵报警
    R_B_N_PCN("13010302"),// 开启入侵报警 APC专用
    D_O_B_R("1301000c"),// 报警关闭时长
    D_D_N_D_P("1301000d"),// 门锁绑定有限期状态
    D_D_N_D_P_PCN("13010305"),// 门锁绑定有限期状态
    D_L_S_S("1301000e"),// 门锁开关状态
    D_L_S_S_PCN("13010200"),// 门锁开关状态
    D_B("13010010"),// 门锁电量
    D_L_C("13010011"),// 门锁充电状态
    D_L_S("13010012"),// 门锁开关状态
    /**
     * Has the same id as D_L_S_S_PCN, so the two constants share one id string.
     */
    D_L_S_PCN("13010200"),// 门锁开关状态
    D_W_P("13010013"),// 门锁本地密码开关
    D_W_P_PCN("13010106"),// 门锁本地密码开关
    D_P_W_P("13010014"),// 门锁双重验证开关
    D_P_W_P_PCN("13010107"),// 门锁双重验证开关
    F_R_M("13010015"),// 离家布防开关
    F_R_M_PCN("13010204"),// 离家布防开关
    N_E("13010016"),// 网络开关 -- 中继支持
    N_E_PCN("13010201"),// 网络开关 -- 中继支持
    NET("13010017"),// 超声波开关 -- 门锁支持
    NET_PCN("13010109"),// 网络开关 -- 门锁开关
    BTN_LED("13010018"),// 按钮灯开关 -- 中继支持
    BTN_LED_PCN("13010202"),// 按钮灯开关 -- 中继支持
    OUT_S("13010019"),// 语音开关 -- 中继支持
    OUT_S_PCN("13010203"),// 语音开关 -- 中继支持
    RELAY("1301001b"),// DPS_ID
    RELAY_PCN("13010303"),// DPS_ID APC
    NOTIFY_BOND_RELAY("33010100"),// 中继服务绑定/解绑通知
    NOTIFY_UPLOAD_NET_DEV_RELAY("33010102"),// 上传与后端不同步的局域网设备
    NOTIFY_FRAME_RATE("33010103"), // 发送帧率
    T_O_P_H_U("23010001"), // 时间，打开报警
    PIR_INTERVAL_DURATION("1301010e");// pir间隔时长

    /**
     * Value-type codes numbered 1 through 14, kept apart from the DPS id strings held by the
     * constants.
     */
    public static final int DATA_TYPE_NULL = 1;
    public static final int DATA_TYPE_INT8 = 2;
    public static final int DATA_TYPE_INT16 = 3;
    public static final int DATA_TYPE_INT32 = 4;
    public static final int DATA_TYPE_INT64 = 5;
    public static final int DATA_TYPE_FLOAT32 = 6;
    public static final int DATA_TYPE_FLOAT64 = 7;
    public static final int DATA_TYPE_ENUM = 8;
    public static final int DATA_TYPE_JSON_STRING = 9;
    public static final int DATA_TYPE_DATE = 10;
    public static final int DATA_TYPE_BITMAP = 11;
    public static final int DATA_TYPE_ARRAY = 12;
    public static final int DATA_TYPE_STRUCT_TLV = 13;
    public static final int DATA_TYPE_BYTES = 14;
    public static String DEBUG_1301010d = "1301010d";

    /**
     * The id string given in the constructor; getType returns it unchanged.
     */
    String type;
    DpsModel(String type) {
        this.type = type;
    }
    public String getType(){
        return type;
    }

    /**
     * Compares typeStr one check at a time against a fixed list of non-PCN constants and returns
     * the first match. Example: "13010012" gives D_L_S. No _PCN, _DEV, _RELAY, ALARM_STATE or
     * NOTIFY constant is checked, so "13010200" gives null. A null typeStr throws
     * NullPointerException at the first equals call.
     */
    public static DpsModel  getDpsModel(String typeStr) {
        if (typeStr.equals(BATTERY_LVL.type)) {
            return BATTERY_LVL;
        }
        if (typeStr.equals(CHARGE_STATUS.type)) {
            return CHARGE_STATUS;
        }
        if (typeStr.equals(A_R_A_S.type)) {
            return A_R_A_S;
        }
        if (typeStr.equals(A_D_L_S.type)) {
            return A_D_L_S;
        }
        if (typeStr.equals(A_K_L_B.type)) {
            return A_K_L_B;
        }
        if (typeStr.equals(A_D_A_S_S.type)) {
            return A_D_A_S_S;
        }
        if (typeStr.equals(A_V.type)) {
            return A_V;
        }
        if (typeStr.equals(I_B_S.type)) {
            return I_B_S;
        }
        if (typeStr.equals(I_B_V.type)) {
            return I_B_V;
        }
        if (typeStr.equals(R_B_N.type)) {
            return R_B_N;
        }
        if (typeStr.equals(D_O_B_R.type)) {
            return D_O_B_R;
        }
        if (typeStr.equals(D_D_N_D_P.type)) {
            return D_D_N_D_P;
        }
        if (typeStr.equals(D_L_S_S.type)) {
            return D_L_S_S;
        }
        if (typeStr.equals(D_B.type)) {
            return D_B;
        }
        if (typeStr.equals(D_L_C.type)) {
            return D_L_C;
        }
        if (typeStr.equals(D_L_S.type)) {
            return D_L_S;
        }
        if (typeStr.equals(D_W_P.type)) {
            return D_W_P;
        }
        if (typeStr.equals(D_P_W_P.type)) {
            return D_P_W_P;
        }
        if (typeStr.equals(F_R_M.type)) {
            return F_R_M;
        }
        if (typeStr.equals(N_E.type)) {
            return N_E;
        }
        if (typeStr.equals(NET.type)) {
            return NET;
        }
        if (typeStr.equals(BTN_LED.type)) {
            return BTN_LED;
        }
        if (typeStr.equals(OUT_S.type)) {
            return OUT_S;
        }
        if (typeStr.equals(T_O_P_H_U.type)) {
            return T_O_P_H_U;
        }
        if (typeStr.equals(DpsModel.PIR_INTERVAL_DURATION.type)) {
            return DpsModel.PIR_INTERVAL_DURATION;
        }
        if (typeStr.equals(RELAY.type)) {
            return RELAY;
        }
        // Ids that match none of the checked constants fall through to null.
        return null;
    }

}
