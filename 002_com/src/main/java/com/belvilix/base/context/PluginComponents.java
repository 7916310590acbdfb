package com.belvilix.base.context;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import app.VelravikApplication;

import com.garviza.app.arch.components.ErrorHandler;
import com.garviza.app.arch.components.Logger;
import com.garviza.app.arch.di.AppComponents;
import com.garviza.app.arch.di.Director;
import com.garviza.config.di.ObjectDirector;
import com.garviza.foundation.logger.Log;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The doorbell screens' AppComponents inside the host: the host application as context, the
 * plugin's object director, logging through the app log and errors shown as a toast.
 */
public final class PluginComponents implements AppComponents {

    private static PluginComponents instance;

    private final Director director = new ObjectDirector(this);

    private final Logger logger = new Logger() {
        @Override
        public void d(String tag, String msg) {
            Log.d(tag, msg);
        }

        @Override
        public void e(String tag, String msg) {
            Log.e(tag, msg);
        }

        @Override
        public void e(String tag, String msg, Throwable t) {
            Log.e(tag, msg, t);
        }
    };

    private final ErrorHandler errorHandler = new ErrorHandler() {
        @Override
        public void handle(Throwable e, String tag, String action) {
            logger.e(tag, "handle " + action, e);
            if (!TextUtils.isEmpty(action)) {
                Toast.makeText(getContext(), action, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void handleQuietly(Throwable e, String tag) {
            logger.e(tag, "handleQuietly", e);
        }
    };

    public static synchronized PluginComponents get() {
        if (instance == null) {
            instance = new PluginComponents();
        }
        return instance;
    }

    @Override
    public Context getContext() {
        return VelravikApplication.get();
    }

    @Override
    public Director getDirector() {
        return director;
    }

    @Override
    public Scheduler getUiActionsScheduler() {
        return AndroidSchedulers.mainThread();
    }

    @Override
    public Scheduler getIoActionsScheduler() {
        return Schedulers.io();
    }

    @Override
    public io.reactivex.rxjava3.core.Scheduler getUiActionsScheduler3() {
        return io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread();
    }

    @Override
    public io.reactivex.rxjava3.core.Scheduler getIoActionsScheduler3() {
        return io.reactivex.rxjava3.schedulers.Schedulers.io();
    }

    @Override
    public ErrorHandler getErrorHandler() {
        return errorHandler;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }
}
