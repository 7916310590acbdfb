/*
 * Request with a command, a request id and a nested body holding the device id; its
 * package-private fields have no getters and are set only by the constructors.
 */
package com.velravik.sdk.iotdevice.func.garagedoor.request;

public class GarageDoorRequest {
    String cmd;
    int request_id;
    Body body;
    public GarageDoorRequest(String cmd,int request_id ,Body body) {
        this.cmd = cmd;
        this.request_id = request_id;
        this.body = body;
    }

    /**
     * Nested body that holds only the id of the target device.
     */
    public static class Body{
        String device_id;
        public Body(String device_id) {
            this.device_id = device_id;
        }
    }
}
