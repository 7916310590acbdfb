/*
 * Callbacks a category screen implements to receive loading state, a list or a single product
 * type, an error message, or an empty result.
 */
package com.velravik.video.mainpage.category;

import com.velravik.sdk.platform.constant.device.ProductType;

import java.util.List;

public interface MainCategoryView {

    void showLoading();

    void hideLoading();

    void onGetCategories(List<ProductType> deviceTypeList);

    void onGetOneCate(ProductType productType);

    void onError(String message);

    void onEmpty();
}
