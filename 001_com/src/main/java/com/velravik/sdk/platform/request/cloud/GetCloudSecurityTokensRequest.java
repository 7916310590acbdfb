package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class GetCloudSecurityTokensRequest extends V5BaseRequest {

    Body body = new Body();

    public GetCloudSecurityTokensRequest(int accessToken, Request request) {
        super("GetCloudSecurityTokens", accessToken);
        body.request = request;
    }

    class Body {
        Request request;
    }

    public static class Request {
        private int chan_no;
        private long cur_time;
        private String device_id;
        private List<String> items;
        private int num;
        private String prefix;

        public void setChan_no(int chan_no) {
            this.chan_no = chan_no;
        }

        public void setCur_time(long cur_time) {
            this.cur_time = cur_time;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public void setItems(List<String> items) {
            this.items = items;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }
    }
}
