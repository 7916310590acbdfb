/*
 * Loads categories from the remote source, with or without a loading indicator, or from the local
 * source.
 */
package com.velravik.video.mainpage.category.presenter;

public interface MainCategoryPresenter {

    void loadCategoriesRemote();

    void loadCategoriesRemoteNoLoading();

    void loadCategoriesLocal();
}
