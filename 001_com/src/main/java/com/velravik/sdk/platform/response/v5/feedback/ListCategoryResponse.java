package com.velravik.sdk.platform.response.v5.feedback;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * Feedback categories the user can pick from.
 */
public class ListCategoryResponse extends BaseResponse {

    private List<Category> body;

    public List<Category> getBody() {
        return body;
    }

    public static class Category {
        public String id;
        public String name;
    }
}
