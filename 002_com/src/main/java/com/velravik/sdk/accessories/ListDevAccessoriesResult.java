/*
 * Wraps a ListDevAccessoriesResponse as a platform API result and keeps its own reference to it,
 * which getBody returns.
 */
package com.velravik.sdk.accessories;

import com.velravik.sdk.platform.base.PlatformApiResult;

public class ListDevAccessoriesResult extends PlatformApiResult<ListDevAccessoriesResponse>{

    private ListDevAccessoriesResponse body;

    public ListDevAccessoriesResponse getBody() {
        return body;
    }

    public ListDevAccessoriesResult(ListDevAccessoriesResponse body) {
        super(body);
        // Called after super so this class's body field is set from the response passed in.
        createBy(body);
    }

    @Override
    public void createBy(ListDevAccessoriesResponse body) {
        this.body = body;
    }

    @Override
    public String toString() {
        return "ListDevAccessoriesResult{" +
                "body=" + body +
                '}';
    }
}
