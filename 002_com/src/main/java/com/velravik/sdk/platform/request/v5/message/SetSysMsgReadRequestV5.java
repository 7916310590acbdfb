/*
 * Builds a SetSysMsgRead request carrying one message id, which the constructor places in a new
 * Body.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class SetSysMsgReadRequestV5 extends V5BaseRequest{

    public SetSysMsgReadRequestV5(int seq,String msg_id){
        super("SetSysMsgRead",seq);
        body=new Body();
        body.msg_id=msg_id;
    }

    public Body body;
    private class Body{
        public String msg_id;
    }
    @Override
    public boolean verifyParameters() {
        // Accepts any id, including null or empty.
        return true;
    }
}
