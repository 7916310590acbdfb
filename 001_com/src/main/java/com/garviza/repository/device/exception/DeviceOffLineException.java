package com.garviza.repository.device.exception;

/**
 * Device was off line
 */
public class DeviceOffLineException extends Exception {

}
