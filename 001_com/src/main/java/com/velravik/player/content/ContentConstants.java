/*
 * Four int codes for Message.what, marking success or failure of SD pause and resume.
 */
package com.velravik.player.content;

public class ContentConstants {
    public static final int MESSAGE_WHAT_PAUSE_SD_SUCCESS = 72901;
    public static final int MESSAGE_WHAT_PAUSE_SD_FAIL = 72902;
    public static final int MESSAGE_WHAT_RESUME_SD_SUCCESS = 72903;
    public static final int MESSAGE_WHAT_RESUME_SD_FAIL = 72904;
}
