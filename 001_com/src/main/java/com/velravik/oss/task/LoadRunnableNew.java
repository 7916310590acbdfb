/*
 * Base for the upload tasks. It holds the cancel flag, the shared OssManager and a per-task token
 * source, and turns the task's TokenType into an Observable of credentials that subclasses
 * subscribe to.
 */
package com.velravik.oss.task;

import com.velravik.oss.OssHttpClientNew;
import com.velravik.oss.exception.TokenFaileException;
import com.velravik.oss.manager.OssManager;
import com.velravik.sdk.cloud.token.VelravikCloudToken;
import com.velravik.sdk.platform.entity.cloud.UserCloudToken;

import rx.Observable;

public abstract class LoadRunnableNew implements Runnable {

    public boolean mIsCancel = false;
    private OssHttpClientNew.TokenType mTokenType;
    private VelravikCloudToken mCloudToken;
    public OssManager mOssManager;
    UserCloudToken mUserCloudToken;

    public LoadRunnableNew(OssHttpClientNew.TokenType token) {
        mTokenType = token;
        mCloudToken = VelravikCloudToken.newInstance();
        mOssManager = OssManager.getInstance();
    }

    public void cancel() {
        mIsCancel = true;
    }

    /**
     * CLOUD_TOKEN failures thrown while building the Observable come back as Observable.error.
     * DEVICE_TOKEN gets no such wrapping, and a null token type returns null.
     */
    public Observable<UserCloudToken> getCloudToken() throws TokenFaileException {
        if (OssHttpClientNew.TokenType.CLOUD_TOKEN.equals(mTokenType)) {
            try {
             return    mCloudToken.getUserCloudToken();
            } catch (Exception e) {
                e.printStackTrace();
                return Observable.error(e);
            }
        } else if (OssHttpClientNew.TokenType.DEVICE_TOKEN.equals(mTokenType)) {
            return mCloudToken.getDeviceCloudToken();
        }
        return null;
    }




}
