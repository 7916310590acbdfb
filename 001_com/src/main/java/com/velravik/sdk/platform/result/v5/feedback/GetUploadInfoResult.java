/*
 * Wraps an upload-info response by copying six strings from its body (endpoint, bucket, key id,
 * key secret, token and path) and the response's validity flag into fields when the object is
 * built. Callers read these through the getters. The string fields also have setters, but the flag
 * does not.
 */
package com.velravik.sdk.platform.result.v5.feedback;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.feedback.GetUploadInfoResponse;

/**
 *认证信息
 */
public class GetUploadInfoResult extends PlatformApiResult<GetUploadInfoResponse>{

    private String endpoint;
    private String bucket;
    private String access_key_id;
    private String access_key_secret;
    private String security_token;
    private String path;
    private boolean isValid;

    public GetUploadInfoResult(GetUploadInfoResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetUploadInfoResponse response) {


        // With a null body all six strings stay null, while isValid is still copied below, so the
        // flag and the strings are set independently of each other.
        if (response.getBody() != null) {
            bucket = response.getBody().getBucket();
            endpoint =response.getBody().getEndpoint();
            access_key_id =response.getBody().getAccess_key_id();
            access_key_secret =response.getBody().getAccess_key_secret();
            security_token =response.getBody().getSecurity_token();
            path=response.getBody().getPath();
        }

        // Validity comes from the response itself rather than its body, so it is set on every
        // construction; afterwards it cannot change, as no setter exists for it.
        isValid=response.isValid();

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
