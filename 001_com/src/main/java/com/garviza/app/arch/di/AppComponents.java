/*
 * Supplies presenters with shared services: the Android context, a Director for instance lookup, a
 * logger, an error handler, and UI and IO schedulers for both RxJava 1 and RxJava 3.
 */
package com.garviza.app.arch.di;

import android.content.Context;

import com.garviza.app.arch.components.ErrorHandler;
import com.garviza.app.arch.components.Logger;

import rx.Scheduler;

public interface AppComponents {
    Context getContext();

    Director getDirector();

    Scheduler getUiActionsScheduler();

    Scheduler getIoActionsScheduler();

    io.reactivex.rxjava3.core.Scheduler getUiActionsScheduler3();

    io.reactivex.rxjava3.core.Scheduler getIoActionsScheduler3();

    ErrorHandler getErrorHandler();

    Logger getLogger();
}
