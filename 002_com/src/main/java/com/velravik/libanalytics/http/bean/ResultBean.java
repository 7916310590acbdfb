package com.velravik.libanalytics.http.bean;

/**
 * Server answer: a result code (0 is success) and, for PeckerGetPushUrl, the upload address and key.
 */
public class ResultBean {
    private int code;
    private BodyBean body;

    public int getCode() {
        return code;
    }

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private String push_url;
        private String aes_key;

        public String getPush_url() {
            return push_url;
        }

        public String getAes_key() {
            return aes_key;
        }
    }
}
