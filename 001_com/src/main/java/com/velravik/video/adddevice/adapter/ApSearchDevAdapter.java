/*
 * Declares an adapter class that holds no fields, state or methods.
 */
package com.velravik.video.adddevice.adapter;

public class ApSearchDevAdapter {
}
