package com.velravik.sdk.device.service;

/**
 * Base of every device command response. code holds the command's result (0 = success). A failed
 * command is delivered to onError as the response itself, so this is a Throwable.
 */
public class BaseCmdResponse extends Exception {

    public int code;

    public int getCode() {
        return code;
    }
}
