/*
 * Keeps an unbind message's body as a raw JsonElement, stored and returned as the same reference
 * without parsing.
 */
package com.velravik.sdk.platform.message.system;

import com.google.gson.JsonElement;

public class UnBindSysMsgTip extends SdkBaseSysMsg{

    private JsonElement msgBody;

    public JsonElement getMsgBody() {
        return msgBody;
    }

    public void setMsgBody(JsonElement msgBody) {
        this.msgBody = msgBody;
    }

    /**
     * Static nested holder for apply_account, product_model and sn with plain accessors; it needs
     * no outer instance, and nothing in this class fills it from msgBody.
     */
    public static class UnBindSysMsgTipMix{

        private String apply_account;
        private String product_model;
        private String sn;

        public String getApply_account() {
            return apply_account;
        }

        public String getProduct_model() {
            return product_model;
        }

        public String getSn() {
            return sn;
        }

        public void setApply_account(String apply_account) {
            this.apply_account = apply_account;
        }

        public void setProduct_model(String product_model) {
            this.product_model = product_model;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }
    }
}
