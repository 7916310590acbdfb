/*
 * Maps numeric push message types to constants. The codes are not sequential, and OTHER covers
 * every unrecognised type. A new constant needs its own branch in the lookup, otherwise its code
 * resolves to OTHER.
 */
package com.velravik.sdk.platform.constant.v3.message;

public enum PushMsgType {
    ALL(0),
    OTHER(4),
    /**
     * 门铃来电
     */
    RANGDOORBELL(79),

    /**
     * 低功耗门铃来电
     */
    LOWDOORBELL(17),
    /**
     * 高功耗门铃待唤醒
     */
    HIGHTDOORBELL(83),

    /**
     * 本月有人经过推送
     */
    SOMEONEAFTER(84),

    /**
     * 长时间有人逗留推送
     */
    SOMEONESTAY(85),

    /**
     * 人脸识别推送
     */
    FACERECOGNITION(75),

    /**
     * 撬防告警推送
     */
    FORCEDDEMOLITIONALARM(16),

    /**
     * CMS消息推送or华为推送消息推送
     */
    HILINK_PUSH_MSG(70),
    /**
     * 门铃来电带图片
     */
    RANGDOORBELL_WITH_ATTACHMENT(15);

    private int num;

    PushMsgType(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    /**
     * Ten constants are checked by exact equality, in an order unrelated to their codes. OTHER (4)
     * has no branch of its own, so 4 reaches OTHER only through the final fallback, as do unknown
     * codes such as 99. For example, 79 returns RANGDOORBELL and 15 returns
     * RANGDOORBELL_WITH_ATTACHMENT.
     */
    public static PushMsgType getMsgType(int value) {
        if (value == ALL.num) {
            return ALL;
        } else if (value == RANGDOORBELL.num) {
            return RANGDOORBELL;
        } else if (value == SOMEONEAFTER.num) {
            return SOMEONEAFTER;
        } else if (value == SOMEONESTAY.num) {
            return SOMEONESTAY;
        } else if (value == FACERECOGNITION.num) {
            return FACERECOGNITION;
        } else if (value == FORCEDDEMOLITIONALARM.num) {
            return FORCEDDEMOLITIONALARM;
        } else if(value == HILINK_PUSH_MSG.num){
            return HILINK_PUSH_MSG;
        } else if(value == RANGDOORBELL_WITH_ATTACHMENT.num){
            return RANGDOORBELL_WITH_ATTACHMENT;
        } else if(value == LOWDOORBELL.num){
            return LOWDOORBELL;
        } else if(value == HIGHTDOORBELL.num){
            return HIGHTDOORBELL;
        }

        return OTHER;
    }
}
