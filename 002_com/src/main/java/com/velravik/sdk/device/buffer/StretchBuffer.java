package com.velravik.sdk.device.buffer;

public class StretchBuffer<T> {
}
