package com.garviza.app.arch.mvp;

import com.garviza.app.arch.di.AppComponents;

/**
 * Base single screen of the application
 *
 *
 */
public interface BaseView {

    /**
     * @return {@link AppComponents} of entire application that can be used by
     * {@link com.garviza.app.arch.mvp.BasePresenter} implementation
     */
    AppComponents getComponents();

    /**
     * Call {@link BasePresenter#detach()} for all {@link BasePresenter} associated with this {@link BaseView}
     */
    void detachPresenters();
}
