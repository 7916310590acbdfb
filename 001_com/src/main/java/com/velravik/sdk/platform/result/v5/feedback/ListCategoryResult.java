/*
 * Holds the category list of a feedback category response for callers to read.
 */
package com.velravik.sdk.platform.result.v5.feedback;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.feedback.ListCategoryResponse;

import java.util.ArrayList;
import java.util.List;

public class ListCategoryResult extends PlatformApiResult<ListCategoryResponse> {

    /**
     * Starts as an empty list and is replaced by whatever the response's getBody returns, null
     * included, once createBy runs.
     */
    private List<ListCategoryResponse.Category> body = new ArrayList<>();


    public ListCategoryResult(ListCategoryResponse response) {
        super(response);
    }

    @Override
    public void createBy(ListCategoryResponse response) {
        body = response.getBody();
    }

    public List<ListCategoryResponse.Category> getBody() {
        return body;
    }
}
