/*
 * Builds a "ReportNPS" request from a device id, serial number, plugin version code, and one
 * question with its answer, all passed as strings.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Description :
 * HttpRequest
 * 提交调查问卷接口
 */
public class ReportNPSRequest extends V5BaseRequest {

    public ReportNPSRequest(int reqId, String device_id, String sn, String plugin_version_code, String question, String answer) {
        super("ReportNPS", reqId);

        body = new Body();

        body.device_id = device_id;
        body.sn = sn;
        body.plugin_version_code = plugin_version_code;
        // Each request carries one question and answer pair; reporting several means building
        // several requests.
        body.question = question;
        body.answer = answer;
    }

    public class Body {
        public String device_id;
        public String sn;
        public String plugin_version_code;
        public String question;
        public String answer;
    }

    public Body body;
}
