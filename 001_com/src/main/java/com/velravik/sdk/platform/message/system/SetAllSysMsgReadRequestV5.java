/*
 * Parameterless request that hands the fixed name SetAllSysMsgRead to its base constructor.
 */
package com.velravik.sdk.platform.message.system;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class SetAllSysMsgReadRequestV5 extends V5BaseRequest {

    public SetAllSysMsgReadRequestV5() {
        super("SetAllSysMsgRead");
    }
}
