/*
 * Holds two int values, switch status and power, each paired with a presence flag.
 */
package com.velravik.sdk.device.bean;

public class SwitchSetStatus {

  boolean has_switch_status;

  int switch_status;

  boolean has_power;

  int power;
}
