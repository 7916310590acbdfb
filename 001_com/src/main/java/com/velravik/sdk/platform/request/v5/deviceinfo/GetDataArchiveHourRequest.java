package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetDataArchiveHourRequest extends V5BaseRequest {

    Body body = new Body();

    public GetDataArchiveHourRequest(int userId, String deviceId, String fileRootPath, int fileType, long time, int channel) {
        super("GetDataArchiveHour", userId);
        body.device_id = deviceId;
        body.file_root_path = fileRootPath;
        body.file_type = fileType;
        body.time = time;
        body.channel = channel;
    }

    class Body {
        String device_id;
        String file_root_path;
        int file_type;
        long time;
        int channel;
    }
}
