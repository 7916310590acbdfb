package com.garviza.app.arch.mvp;

import com.garviza.app.arch.di.AppComponents;

/**
 * getComponents supplies BasePresenter's logger, schedulers and instance lookups.
 */
public interface BaseView {

    void loading();

    void cancelLoading();

    AppComponents getComponents();

    /**
     * Detaches the presenters this view created (the doorbell plugin's screens do it on destroy).
     */
    default void detachPresenters() {
    }

}
