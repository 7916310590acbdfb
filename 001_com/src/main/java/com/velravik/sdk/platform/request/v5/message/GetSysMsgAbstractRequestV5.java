/*
 * A GetSysMsgAbstract request whose body fixes client_type at 1 and stamps end_time when the
 * request object is created.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.google.gson.annotations.SerializedName;

/**
 * 获取消息摘要信息
 */
public class GetSysMsgAbstractRequestV5 extends V5BaseRequest {

    public Body body;

    public class Body{
        @SerializedName("client_type")
        long clientType = 1;
        String language;
        @SerializedName("version_code")
        int versionCode;
        @SerializedName("end_time")
        long endTime = System.currentTimeMillis();
    }

    /**
     * This form leaves language null and version_code 0; the other form sets both from the caller.
     */
    public GetSysMsgAbstractRequestV5(int messageId){
        super("GetSysMsgAbstract",messageId);
        body = new Body();
    }

    public GetSysMsgAbstractRequestV5(int messageId, String language ,int version) {
        super("GetSysMsgAbstract", messageId);
        body = new Body();
        body.language = language;
        body.versionCode = version;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

}
