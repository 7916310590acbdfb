/*
 * Media encodings, each with a numeric code: video 1–6, audio 101–113, images 200–201 and one more
 * at 301. getDataCode maps a code back to its constant.
 */
package com.velravik.sdk.device.constant;

import java.lang.reflect.Field;

public enum DataCode {
    // video
    H264(1),
    MPEG(2),
    MJPEG(3),
    H265(4),
    H265_HISILICON(5),
    MJPEG_DIFT(6),
    //audio
    G711A(101),
    ULAW(102),
    G711U(103),
    PCM(104),
    ADPCM(105),
    G721(106),
    G723(107),
    G726_16(108),
    G726_24(109),
    G726_32(110),
    G726_40(111),
    AAC(112),
    MP3(113),
    // images
    JPG(200),
    PNG(201),
    PCM_NOT_CONVERT_G711A(301);
    private final int intVal;

    private DataCode(int intVal) {
        this.intVal = intVal;
    }

    public int intVal() {
        return intVal;
    }

    /**
     * Walks the enum's public constants by reflection and returns the first whose code matches. It
     * returns null for an unknown code, e.g. 7 or 150, and also when a field cannot be read.
     */
    public static DataCode getDataCode(int dataCode) {
        for (Field field : DataCode.class.getFields()) {
            if (field.getDeclaringClass() == DataCode.class && field.isEnumConstant()) {
                DataCode dataCoded = null;
                try {
                    dataCoded = (DataCode) field.get(null);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    return null;
                }
                if (dataCoded.intVal() == dataCode) {
                    return dataCoded;
                }
            }
        }
        return null;
    }

}
