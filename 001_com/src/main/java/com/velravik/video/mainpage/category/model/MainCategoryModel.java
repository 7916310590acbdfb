/*
 * Supplies product type lists as RxJava 1 Observables, with a separate remote variant.
 */
package com.velravik.video.mainpage.category.model;

import com.velravik.sdk.platform.constant.device.ProductType;

import java.util.List;

import rx.Observable;

public interface MainCategoryModel {

    Observable<List<ProductType>> getCategories();

    Observable<List<ProductType>> getCategoriesRemote();
}
