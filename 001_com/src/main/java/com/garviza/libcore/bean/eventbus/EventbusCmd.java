/*
 * Holds the integer and string codes used as event identifiers on the event bus, grouped by
 * leading digit: player view, device, talk and voice audio, live video and recording, photo and
 * PSP results, NPS feedback, home screen and user interaction. Most failure codes are the negation
 * of their success code, so the sign separates success from failure of the same operation.
 */
package com.garviza.libcore.bean.eventbus;

public class EventbusCmd {

    public static final String EVENT_ALARM_MSG_TO_PLAY = "event_alarm_msg_to_play";
    public static final String EVENT_ALARM_MSG_TO_ACT_PLAY = "event_alarm_msg_to_act_play";

    /**
     * Video codes sit in the 400000 range, and each failure code is its success code negated, e.g.
     * VIDEO_SET_QUALITY 400011 and VIDEO_SET_QUALITY_FAIL -400011.
     */
    public static final int VIDEO_LOADING_TIMEOUT                   = 400000;
    public static final int VIDEO_START_LIVE                        = 400001;
    public static final int VIDEO_START_LIVE_FAIL                   = -400001;
    public static final int VIDEO_STOP_LIVE                         = 400002;
    /**
     * VIDEO_ON_PLAYING is 1, outside the 400000 block, so a range test on video codes does not
     * match it.
     */
    public static final int VIDEO_ON_PLAYING                        = 1;
    public static final int VIDEO_RECORD_TIME_CHANGED               = 400007;
    public static final int VIDEO_SET_QUALITY                       = 400011;
    public static final int VIDEO_SET_QUALITY_FAIL                  = -400011;
    public static final int VIDEO_GET_QUALITY                       = 400012;
    public static final int VIDEO_GET_QUALITY_FAIL                  = -400012;
    public static final int VIDEO_PLAY_DISCONNECT                   = 400013;


    public static final int DEVICE_SLEEP                            = 200000;
    /**
     * Talk and voice codes use the same pairing in the 300000 range, where start and stop each
     * have a negated failure code.
     */
    public static final int AUDIO_START_TALK = 300001;
    public static final int AUDIO_START_TALK_FAIL = -300001;
    public static final int AUDIO_STOP_TALK = 300002;
    public static final int AUDIO_STOP_TALK_FAIL = -300002;

    public static final int AUDIO_START_VOICE = 300003;
    public static final int AUDIO_START_VOICE_FAIL = -300003;
    public static final int AUDIO_STOP_VOICE = 300004;
    public static final int AUDIO_STOP_VOICE_FAIL = -300004;

    public static final int TAKE_PHOTO_SUCC = 500001;
    /**
     * GET_PSP_SUCCESS is 500000 and GET_PSP_FAIL its negation, while TAKE_PHOTO_SUCC 500001 has no
     * failure code here.
     */
    public static final int GET_PSP_SUCCESS = 500000;
    public static final int GET_PSP_FAIL = -500000;

    public static final int CONNECT_CLOSE                           = -1;
    /**
     * The recording codes 400005 and 400006 fill the gap between VIDEO_STOP_LIVE and
     * VIDEO_RECORD_TIME_CHANGED.
     */
    public static final int VIDEO_START_RECORD                      = 400005;
    public static final int VIDEO_STOP_RECORD                       = 400006;

    /**
     * Home screen codes run from 700000 to 700009 with no gaps, so the next free home value is
     * 700010.
     */
    public static final int HOME_FRESH_DEVICELIST_DELAY             = 700000;
    public static final int HOME_FRESH_DEVICELIST                   = 700001;
    public static final int HOME_FRESH_USER                         = 700002;
    public static final int HOME_TO_LOGIN_FINISH                    = 700003;
    public static final int HOME_CHECK_SHAREMSG                     = 700004;
    public static final int HOME_PUSH_DELETE_DEVICE                 = 700005;
    public static final int HOME_EUC_DELETE_DEVICE                  = 700006;

    public static final int HOME_APP_OUTSIDE                        = 700007;
    public static final int HOME_APP_SHOW_BIND_DIALOG               = 700008;
    public static final int HOME_REFRESH_DEVICE_INFO                = 700009;


    //用户反馈NPS
    public static final int NPS_ANSWERED                    = 600001;

    public static final int USER_INTERACTION                    = 800000;

    public static final int VIEW_PLAYER_SINGLE_CLICK = 100011;
}
