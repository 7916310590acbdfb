package com.velravik.sdk.platform.response.v5.feedback;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * Object-storage upload credentials for a feedback report.
 */
public class GetUploadInfoResponse extends BaseResponse {

    private Body body;

    public Body getBody() {
        return body;
    }

    /**
     * Usable when the call succeeded and the body carries a bucket and an endpoint.
     */
    public boolean isValid() {
        return code == 0 && body != null && body.bucket != null && body.endpoint != null;
    }

    public static class Body {
        private String bucket;
        private String endpoint;
        private String access_key_id;
        private String access_key_secret;
        private String security_token;
        private String path;

        public String getBucket() {
            return bucket;
        }

        public String getEndpoint() {
            return endpoint;
        }

        public String getAccess_key_id() {
            return access_key_id;
        }

        public String getAccess_key_secret() {
            return access_key_secret;
        }

        public String getSecurity_token() {
            return security_token;
        }

        public String getPath() {
            return path;
        }
    }
}
