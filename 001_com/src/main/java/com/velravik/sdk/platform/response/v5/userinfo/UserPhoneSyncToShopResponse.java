/*
 * The reply to UserPhoneSyncToShopRequest. Its nullable Body carries one boolean read from
 * has_sync.
 */
package com.velravik.sdk.platform.response.v5.userinfo;

import androidx.annotation.Nullable;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.userinfo.UserPhoneSyncToShopRequest;
import com.google.gson.annotations.SerializedName;

/**
 * 用户手机号码通知商城接口
 */

public class UserPhoneSyncToShopResponse extends BaseResponse {

    @Nullable public Body body;

    @Override
    public Class<UserPhoneSyncToShopRequest> getRelateRequestClass() {
        return UserPhoneSyncToShopRequest.class;
    }

    /**
     * Static nested, unlike most sibling Body classes, so it can be created without an enclosing
     * response instance.
     */
    public static class Body {
        @SerializedName("has_sync")
        public boolean hasSync;
    }
}
