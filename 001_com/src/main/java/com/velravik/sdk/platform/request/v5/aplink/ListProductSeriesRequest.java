/*
 * Builds a ListProductSeries request with no arguments; only the command name goes to the base
 * request, and no body values are set.
 */
package com.velravik.sdk.platform.request.v5.aplink;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * 获取产品系列列表
 */

public class ListProductSeriesRequest extends V5BaseRequest {
    public Body body;

    public ListProductSeriesRequest() {
        super("ListProductSeries");
    }

    public class Body {

    }
}
