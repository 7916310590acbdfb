/*
 * Holds only constants: byte widths of packet fields, a 15-byte header length, and integer codes
 * naming kinds of data. Being abstract, it cannot be instantiated directly.
 */
package com.velravik.sdk.device.service.cmd;

public abstract class DanaCmdPacket {

    public static final int HEADER_LEN = 15;
    public static final int DATA_ENCRYPT_LEN = 4;

    public static final int CHANNEL_LEN = 1;
    public static final int DATA_TYPE_LEN = 4;
    public static final int CHANNEL_NUM_LEN = 1;
    public static final int TIMESTAMP_LEN = 4;
    public static final int DATA_LENTAG_LEN = 4;
    public static final int RESULT_CODE_LEN = 4;
    public static final int PARAMS_COUNT_LEN = 2;
    public static final int PARAM_LEN = 4;
    public static final int DATA_SHA256_LEN = 32;

    /**
     * The data-type codes run from 0 to 7 without gaps or repeats, so a new kind needs an unused
     * value.
     */
    public static final int DATA_TYPE_IR = 0;
    public static final int DATA_TYPE_PANO = 1;
    public static final int DATA_TYPE_CLIP_PREVIEW = 2;
    public static final int DATA_LIVE_FRAME = 3;
    public static final int DATA_UPLOAD_VOICE = 4;
    public static final int DATA_DOWNLOAD_VOICE = 5;
    public static final int DATA_PSP_UPDATE = 6;
    public static final int DATA_TYPE_CLIP_PREVIEW_From_NAS = 7;

    public static final int DATA_TYPE_OFFSET = 6;
}
