/*
 * Extends the arch-layer component interface with getters for a Context, error reporter, logger,
 * director and two RxJava Schedulers.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;

import io.reactivex.rxjava3.core.Scheduler;

public interface AppDependencies extends com.garviza.app.arch.di.AppComponents {

    Context getContext();

    ErrorReporter4 getErrorHandler();

    Logger2 getLogger();

    DirectorApi getDirector();

    Scheduler getUiActionsScheduler3();

    Scheduler getIoActionsScheduler3();
}
