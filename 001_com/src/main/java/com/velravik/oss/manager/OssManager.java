/*
 * Turns short-lived cloud credentials into an OSSClient for a given host, reached through a lazily
 * created singleton. Each getOssClient call builds a new client, and nothing is cached between
 * calls.
 */
package com.velravik.oss.manager;

import android.content.Context;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.velravik.sdk.platform.entity.cloud.UserCloudToken;

public class OssManager {
    private static OssManager mInstance = null;

    private OssManager(){
    }

    /**
     * It is synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static OssManager getInstance(){
        if(mInstance == null){
            mInstance = new OssManager();
        }

        return mInstance;
    }

    /**
     * 获取一个OssClient
     */
    public OSSClient getOssClient(Context context, UserCloudToken userCloudToken, String HostName){
        return getOssClient(context, userCloudToken.getCloudKeyId(), userCloudToken.getCloudKeySecret(),
                userCloudToken.getCloudToken(), userCloudToken.getCloudExpireTime(), HostName);
    }

    public OSSClient getOssClient(Context context, final String cloudKeyId, final String cloudKeySecret, final String cloudToken, final long cloudExpireTime, String HostName){

        // The provider returns a token built from the same captured values every time the SDK
        // asks, so the client never holds fresher credentials than those passed in.
        OSSCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                return new OSSFederationToken(cloudKeyId, cloudKeySecret, cloudToken, cloudExpireTime);
            }
        };

        // HostName must be a bare host, because the https scheme is prefixed here.
        OSSClient oss = new OSSClient(context, "https://" + HostName, credentialProvider);

        return oss;
    }
}
