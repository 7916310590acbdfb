package com.velravik.sdk.device.service.cmd.snap;

public class DecodeSnap {
}
