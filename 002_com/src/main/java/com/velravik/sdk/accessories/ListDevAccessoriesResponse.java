/*
 * Holds the accessory listing reply as a string array and links it back to
 * ListDevAccessoriesRequest as its request type.
 */
package com.velravik.sdk.accessories;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.Arrays;

public class ListDevAccessoriesResponse extends BaseResponse{

    public String[] body;

    @Override
    public Class<ListDevAccessoriesRequest> getRelateRequestClass() {
        return ListDevAccessoriesRequest.class;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the contents, or "null" when body is null.
        return "ListDevAccessoriesResponse{" +
                "body=" + Arrays.toString(body) +
                '}';
    }
}
