/*
 * Callbacks for a category load: one receives the loaded category list, the other the error that
 * stopped it.
 */
package com.garviza.video.plugin.c314.feedback.view;

import com.velravik.sdk.platform.response.v5.feedback.ListCategoryResponse;

import java.util.List;

public interface FeedbackView {
    void onLoadCategoriesSuccess(List<ListCategoryResponse.Category> categories);

    void onLoadCategoriesError(Throwable error);
}
