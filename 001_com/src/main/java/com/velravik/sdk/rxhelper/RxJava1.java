package com.velravik.sdk.rxhelper;

import io.reactivex.rxjava3.disposables.Disposable;

import rx.Observable;
import rx.subscriptions.Subscriptions;

/**
 * The SDK's RxJava 3 streams as the RxJava 1 Observable that the doorbell plugin's code chains
 * on. Subscribing subscribes the source; unsubscribing disposes it.
 */
public final class RxJava1 {

    private RxJava1() {
    }

    public static <T> Observable<T> from(final io.reactivex.rxjava3.core.Observable<T> source) {
        return Observable.unsafeCreate(subscriber -> {
            Disposable disposable = source.subscribe(subscriber::onNext, subscriber::onError, subscriber::onCompleted);
            subscriber.add(Subscriptions.create(disposable::dispose));
        });
    }
}
