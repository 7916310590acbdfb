/*
 * Receives the outcome of a feedback category load: the category list, or the error.
 */
package com.garviza.ui.feedback.view;

import com.velravik.sdk.platform.response.v5.feedback.ListCategoryResponse;

import java.util.List;

public interface FeedbackView {

    void onLoadCategoriesSuccess(List<ListCategoryResponse.Category> categories);

    void onLoadCategoriesError(Throwable throwable);
}
