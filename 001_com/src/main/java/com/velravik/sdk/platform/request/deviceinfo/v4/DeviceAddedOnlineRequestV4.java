/*
 * Builds the DeviceCheckIsAdded request: its body carries a list of device ids, and the sequence
 * number and paging values go to the base request.
 */
package com.velravik.sdk.platform.request.deviceinfo.v4;

import com.velravik.sdk.platform.base.V4BaseRequest;

import java.util.List;

public class DeviceAddedOnlineRequestV4 extends V4BaseRequest {

    private Body body = new Body();

    public DeviceAddedOnlineRequestV4(int seq, List<String> device_ids, int page, int page_size) {
        // The paging values go to the V4 base constructor, and verifyParameters later reads page
        // and page_size as inherited fields.
        super("DeviceCheckIsAdded", seq,page,page_size);
        body.device_ids = device_ids;
    }

    @Override
    public boolean verifyParameters() {
        // Valid only when at least one device id is given and both page and page_size are 1 or
        // more; for example, page 0 with page_size 20 fails.
        return (body.device_ids != null && !body.device_ids.isEmpty())
                && (page >= 1 && page_size >= 1);
    }

    public class Body {

        List<String> device_ids;
    }
}
