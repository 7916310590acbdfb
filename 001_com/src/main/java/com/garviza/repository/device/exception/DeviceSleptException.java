package com.garviza.repository.device.exception;

/**
 * Device is probably in sleep mode
 */
public class DeviceSleptException extends Exception {

}
