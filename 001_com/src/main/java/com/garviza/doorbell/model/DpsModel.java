/*
 * Maps each named data point to its eight-character code string and back. Each constant stores its
 * code in type, which getType hands to the result classes as the key into a response's dpsValues
 * map. getDpsModel goes the other way by testing a code against a fixed chain of constants. The
 * enum also holds integer tags for value data types and one separate code string kept outside the
 * constants.
 */
package com.garviza.doorbell.model;

/**
 * 物模型数据点及其编码
 */
public enum DpsModel {
    BATTERY_LVL("13010001"),
    BATTERY_LVL_PCN("13010102"),
    CHARGE_STATUS("13010002"),
    CHARGE_STATUS_PCN("13010103"),
    A_R_A_S("13010004"),
    A_R_A_S_PCN_DEV("13010104"),
    A_R_A_S_PCN_RELAY("13010306"),
    ALARM_STATE_PCN_DEV("1301010a"),//安防布/撤防
    ALARM_STATE_PCN_RELAY("13010308"),//安防布/撤防
    A_D_L_S("13010005"),
    A_K_L_B("13010006"),
    A_D_A_S_S("13010007"),
    A_V("13010008"),//入侵报警音量
    A_V_PCN_DEV("13010105"),
    A_V_PCN_RELAY("13010307"),//入侵报警音量
    I_B_S("13010009"),
    I_B_S_PCN("13010301"),
    I_B_V("1301000a"),//门铃音量
    I_B_V_PCN("13010300"),//门铃音量
    R_B_N("1301000b"),
    R_B_N_PCN("13010302"),
    D_O_B_R("1301000c"),
    D_D_N_D_P("1301000d"),
    D_D_N_D_P_PCN("13010305"),
    D_L_S_S("1301000e"),
    D_L_S_S_PCN("13010200"),
    D_B("13010010"),
    D_L_C("13010011"),
    D_L_S("13010012"),//指示灯开关
    D_L_S_PCN("13010200"),//指示灯开关
    D_W_P("13010013"),
    D_W_P_PCN("13010106"),
    D_P_W_P("13010014"),//通知类型
    D_P_W_P_PCN("13010107"),//通知类型
    F_R_M("13010015"),
    F_R_M_PCN("13010204"),
    N_E("13010016"),
    N_E_PCN("13010201"),
    NET("13010017"),
    NET_PCN("13010109"),
    BTN_LED("13010018"),
    BTN_LED_PCN("13010202"),
    OUT_S("13010019"),//对讲音量
    OUT_S_PCN("13010203"),//对讲音量
    RELAY("1301001b"),
    RELAY_PCN("13010303"),
    NOTIFY_BOND_RELAY("33010100"),//绑定中继
    NOTIFY_UPLOAD_NET_DEV_RELAY("33010102"),//更新列表
    NOTIFY_FRAME_RATE("33010103"),//报帧率
    T_O_P_H_U("23010001");
    /**
     * The DATA_TYPE tags run from 1 to 14 in declaration order and sit apart from the constants,
     * so a code carries no type tag of its own.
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

    /**
     * Because this is a plain static string and not an enum constant, getDpsModel("1301010d")
     * returns null.
     */
    public static String DEBUG_1301010d = "1301010d";

    /**
     * Code string for the constant, assigned by the constructor; it has package access, which is
     * how getDpsModel reads it directly.
     */
    String type;

    DpsModel(String type) {
        this.type = type;
    }

    /**
     * Returns the first constant in the chain whose code equals type, or null when none matches.
     * The chain covers the plain data points plus T_O_P_H_U and RELAY, but no _PCN, _RELAY or
     * NOTIFY constant. So getDpsModel("13010001") returns BATTERY_LVL, while
     * getDpsModel("13010102") returns null even though BATTERY_LVL_PCN carries that code. A null
     * type throws NullPointerException at the first equals call.
     */
    public static DpsModel getDpsModel(String type) {
        if (type.equals(BATTERY_LVL.type)) {
            return BATTERY_LVL;
        }
        if (type.equals(CHARGE_STATUS.type)) {
            return CHARGE_STATUS;
        }
        if (type.equals(A_R_A_S.type)) {
            return A_R_A_S;
        }
        if (type.equals(A_D_L_S.type)) {
            return A_D_L_S;
        }
        if (type.equals(A_K_L_B.type)) {
            return A_K_L_B;
        }
        if (type.equals(A_D_A_S_S.type)) {
            return A_D_A_S_S;
        }
        if (type.equals(A_V.type)) {
            return A_V;
        }
        if (type.equals(I_B_S.type)) {
            return I_B_S;
        }
        if (type.equals(I_B_V.type)) {
            return I_B_V;
        }
        if (type.equals(R_B_N.type)) {
            return R_B_N;
        }
        if (type.equals(D_O_B_R.type)) {
            return D_O_B_R;
        }
        if (type.equals(D_D_N_D_P.type)) {
            return D_D_N_D_P;
        }
        if (type.equals(D_L_S_S.type)) {
            return D_L_S_S;
        }
        if (type.equals(D_B.type)) {
            return D_B;
        }
        if (type.equals(D_L_C.type)) {
            return D_L_C;
        }
        if (type.equals(D_L_S.type)) {
            return D_L_S;
        }
        if (type.equals(D_W_P.type)) {
            return D_W_P;
        }
        if (type.equals(D_P_W_P.type)) {
            return D_P_W_P;
        }
        if (type.equals(F_R_M.type)) {
            return F_R_M;
        }
        if (type.equals(N_E.type)) {
            return N_E;
        }
        if (type.equals(NET.type)) {
            return NET;
        }
        if (type.equals(BTN_LED.type)) {
            return BTN_LED;
        }
        if (type.equals(OUT_S.type)) {
            return OUT_S;
        }
        if (type.equals(T_O_P_H_U.type)) {
            return T_O_P_H_U;
        }
        if (type.equals(RELAY.type)) {
            return RELAY;
        }
        return null;
    }

    /**
     * Callers use the returned code as a dpsValues map key; for example, D_P_W_P yields
     * "13010014".
     */
    public String getType() {
        return type;
    }
}
