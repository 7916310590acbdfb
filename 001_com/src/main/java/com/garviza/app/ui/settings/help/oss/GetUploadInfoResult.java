/*
 * Wraps the platform response to an upload-info request and flattens its body into the values
 * OssHelper needs: bucket, endpoint, three credential strings for an STS token provider, and the
 * object path. The constructor hands the response to the base class and then calls createBy to
 * copy the values. When the body is null the string fields stay null, while isValid still reflects
 * the response.
 */
package com.garviza.app.ui.settings.help.oss;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.feedback.GetUploadInfoResponse;

public class GetUploadInfoResult extends PlatformApiResult<GetUploadInfoResponse> {


    /**
     * In OssHelper, endpoint becomes the client host, bucket and path the object location, and the
     * three credential fields feed OSSStsTokenCredentialProvider.
     */
    private String bucket;
    private String endpoint;
    private String access_key_id;
    private String access_key_secret;
    private String security_token;
    private String path;

    /**
     * Taken from the response rather than the body, so it can be true or false independently of
     * whether the body was present.
     */
    private boolean isValid;

    /**
     * Must be given a non-null response, since createBy calls methods on it directly.
     */
    public GetUploadInfoResult(GetUploadInfoResponse result) {
        super(result);
        createBy(result);
    }

    /**
     * Copies every field from the response body, if there is one. isValid comes from the response
     * itself, not from the body.
     */
    @Override
    public void createBy(GetUploadInfoResponse payload) {
        if (payload.getBody() != null) {
            bucket = payload.getBody().getBucket();
            endpoint = payload.getBody().getEndpoint();
            access_key_id = payload.getBody().getAccess_key_id();
            access_key_secret = payload.getBody().getAccess_key_secret();
            security_token = payload.getBody().getSecurity_token();
            path = payload.getBody().getPath();
        }
        isValid = payload.isValid();
    }


    public String getAccess_key_id() {
        return access_key_id;
    }

    public String getAccess_key_secret() {
        return access_key_secret;
    }

    public String getBucket() {
        return bucket;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getPath() {
        return path;
    }

    public String getSecurity_token() {
        return security_token;
    }

    public boolean isValid() {
        return isValid;
    }

    /**
     * Setters let each copied value be replaced after construction; isValid has none, so it only
     * changes through createBy.
     */
    public void setAccess_key_id(String access_key_id) {
        this.access_key_id = access_key_id;
    }

    public void setAccess_key_secret(String access_key_secret) {
        this.access_key_secret = access_key_secret;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSecurity_token(String security_token) {
        this.security_token = security_token;
    }
}
