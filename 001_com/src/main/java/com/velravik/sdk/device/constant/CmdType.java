package com.velravik.sdk.device.constant;

/**
 * cmd_type values of the JSON commands (GetJsonInfo / SetJsonInfo); each selects what the JSON
 * body holds. They follow the JsonCmdCode numbers (401 to 427).
 */
public class CmdType {
    public static final int DANAVIDEOCMD_GETINTERESTINGPSP = 430;
    public static final int DANAVIDEOCMD_GETZONEALARM = 431;
    public static final int DANAVIDEOCMD_SETZONEALARM = 432;
    public static final int DANAVIDEOCMD_GETVOICECALL = 433;
    public static final int DANAVIDEOCMD_SETVOICECALL = 434;
    public static final int DANAVIDEOCMD_GETAUTOCALLIBRAPLAN = 435;
    public static final int DANAVIDEOCMD_SETAUTOCALLIBRAPLAN = 436;
    public static final int DANAVIDEOCMD_GETALCIDAESPEECHSTATUS = 437;
    public static final int DANAVIDEOCMD_SETALCIDAESPEECHSTATUS = 438;
    public static final int DANAVIDEOCMD_ADDVOICEMSG = 439;
    public static final int DANAVIDEOCMD_PLAYVOICE = 440;
    public static final int DANAVIDEOCMD_GETCURRENTVOICE = 441;
}
