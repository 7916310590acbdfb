/*
 * Response whose body is the list of ProductInfo series, tied to ListProductSeriesRequest.
 */
package com.velravik.sdk.platform.response.v5.aplink;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.aplink.ListProductSeriesRequest;

import java.util.ArrayList;
import java.util.List;

public class ListProductSeriesResponse extends BaseResponse {
    /**
     * Empty by default, so the body is non-null unless replaced.
     */
    public List<ProductInfo> body = new ArrayList<ProductInfo>();

    @Override
    public Class<ListProductSeriesRequest> getRelateRequestClass() {
        return ListProductSeriesRequest.class;
    }
}
