package com.garviza.app.arch.di;

import android.content.Context;

import com.garviza.app.arch.components.ErrorHandler;
import com.garviza.app.arch.components.Logger;

import rx.Scheduler;

/**
 * Contains top-level application components. One per android application.
 *
 *
 */
public interface AppComponents {

    /**
     * @return logger instance
     */
    Logger getLogger();

    /**
     * @return {@link Scheduler} that is responsible for read/write actions that affect/involve UI components
     * (e.g. update some listView that is bound to the model that is written in different thread).
     */
    Scheduler getUiActionsScheduler();

    /**
     * @return {@link Scheduler} that is responsible for io operations (e.g. query to DB, query to cloud)
     */
    Scheduler getIoActionsScheduler();

    /**
     * @return application wide error handler
     */
    ErrorHandler getErrorHandler();

    /**
     * @return application wide {@link Context}
     */
    Context getContext();

    /**
     * @return application arch director
     */
    Director getDirector();
}
