/*
 * Holds a garage door state reply. The JSON body object carries an integer state, which getState
 * maps to a GarageDoorState on each call; a missing body makes getState throw
 * NullPointerException.
 */
package com.velravik.sdk.iotdevice.func.garagedoor.result;

import com.velravik.sdk.iotdevice.func.garagedoor.constant.GarageDoorState;

/**
 * <pre>
 *     desc   : 获取车库门状态
 * </pre>
 */

public class GetGarageDoorStateResult extends BaseGarageDoorResult {

    Body body;

    public class Body {

        /**
         * 车库门状态
         */
        int state;

    }

    public GarageDoorState getState() {

        return GarageDoorState.getGarageDoorState(body.state);
    }

}
