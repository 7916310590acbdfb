package com.velravik.sdk.iotdevice.func.garagedoor.result;

public class ControlGarageDoorResult extends BaseGarageDoorResult {
}
