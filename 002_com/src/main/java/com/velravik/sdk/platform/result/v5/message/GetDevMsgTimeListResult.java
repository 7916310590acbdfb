/*
 * Holds one page of message creation times and the bounds for the next request: the times array,
 * whether the server reports the end of the data, and the next start and end times.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.message.GetDevMsgTimeListResponse;

public class GetDevMsgTimeListResult extends PlatformApiResult<GetDevMsgTimeListResponse> {

    private long[] create_times;
    private boolean isPullOver;
    private long next_end_time;
    private long next_start_time;

    public boolean isPullOver() {
        return isPullOver;
    }

    public long getNext_end_time() {
        return next_end_time;
    }

    public long getNext_start_time() {
        return next_start_time;
    }

    public GetDevMsgTimeListResult(GetDevMsgTimeListResponse response) {
        // Only the superclass constructor runs here, so these fields keep their defaults (null
        // array, false, 0) until createBy is called.
        super(response);
    }

    @Override
    public void createBy(GetDevMsgTimeListResponse r) {
        // A null response leaves every field unchanged; a non-null response with a null body
        // throws.
        if (r != null) {
            create_times = r.body.create_times;
            // Only the value 1 marks the end of the data; 0, 2 or any other value gives false.
            isPullOver = r.body.is_over == 1;
            next_end_time = r.body.next_end_time;
            next_start_time = r.body.next_start_time;
        }
    }

    public long[] getCreate_times() {
        return create_times;
    }
}
