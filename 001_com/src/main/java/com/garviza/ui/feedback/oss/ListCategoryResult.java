/*
 * Holds the feedback categories from a ListCategoryResponse. body starts as an empty list, and
 * createBy replaces it with the response's body. The constructor only hands the response to the
 * base class and does not call createBy itself.
 */
package com.garviza.ui.feedback.oss;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.feedback.ListCategoryResponse;

import java.util.ArrayList;
import java.util.List;

public class ListCategoryResult extends PlatformApiResult<ListCategoryResponse> {

    private List<ListCategoryResponse.Category> body = new ArrayList<>();

    public ListCategoryResult(ListCategoryResponse response){
        super(response);
    }

    public List<ListCategoryResponse.Category> getBody() {
        return body;
    }

    @Override
    public void createBy(ListCategoryResponse listCategoryResponse) {
        body = listCategoryResponse.getBody();
    }
}
