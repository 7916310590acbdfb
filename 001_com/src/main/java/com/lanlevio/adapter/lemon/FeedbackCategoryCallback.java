/*
 * Receives the outcome of loading feedback categories, either as an error or as a category list.
 */
package com.lanlevio.adapter.lemon;

import com.velravik.sdk.platform.response.v5.feedback.ListCategoryResponse;

import java.util.List;

public interface FeedbackCategoryCallback {

	public void onCategoryError(Throwable e);

	public void onCategoriesLoaded(List<ListCategoryResponse.Category> categories);
}
