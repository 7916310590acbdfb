/*
 * Holds one integer tag constant, MAIN_APP_UPDATE_TAG, whose value is 10001.
 */
package com.velravik.video.mainpage.beans;

public class EventBusConstants {

    public static final int MAIN_APP_UPDATE_TAG = 10001;
}
