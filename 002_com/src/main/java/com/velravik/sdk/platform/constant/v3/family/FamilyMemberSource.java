/*
 * Maps how a member joined a family (1 or 2) to constants, with CREATER_INVITE as the default.
 */
package com.velravik.sdk.platform.constant.v3.family;

public enum FamilyMemberSource {
    /**
     * 家庭创建者邀请
     */
    CREATER_INVITE(1),
    /**
     * 成员请求加入
     */
    MEMBER_JOIN(2);


    private int type;

    FamilyMemberSource(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Unmatched values, such as 0 or 5, return CREATER_INVITE, so an unknown source is
     * indistinguishable from an invitation.
     */
    public static FamilyMemberSource getFamilyMemberSource(int value) {
        if (CREATER_INVITE.type == value) {
            return CREATER_INVITE;
        } else if (MEMBER_JOIN.type == value) {
            return MEMBER_JOIN;
        }
        return CREATER_INVITE;
    }
}
