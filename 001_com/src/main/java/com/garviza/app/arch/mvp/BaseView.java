package com.garviza.app.arch.mvp;

import com.garviza.app.arch.di.AppComponents;

/**
 * getComponents supplies BasePresenter's logger, schedulers and instance lookups.
 */
public interface BaseView {

    void loading();

    void cancelLoading();

    AppComponents getComponents();

}
