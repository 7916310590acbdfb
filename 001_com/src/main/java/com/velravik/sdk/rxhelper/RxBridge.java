package com.velravik.sdk.rxhelper;

import io.reactivex.rxjava3.disposables.Disposable;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.Subscriptions;

/**
 * Hands streams of the SDK between code written against RxJava 1 and RxJava 3. Cancelling on the
 * receiving side cancels the subscription on the other.
 */
public class RxBridge {

    public static <T> Observable<T> toV1(final io.reactivex.rxjava3.core.Observable<T> source) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(final Subscriber<? super T> subscriber) {
                final Disposable disposable = source.subscribe(subscriber::onNext, subscriber::onError, subscriber::onCompleted);
                subscriber.add(Subscriptions.create(disposable::dispose));
            }
        });
    }

    public static <T> io.reactivex.rxjava3.core.Observable<T> toV3(final Observable<T> source) {
        return io.reactivex.rxjava3.core.Observable.create(emitter -> {
            final Subscription subscription = source.subscribe(emitter::onNext, emitter::tryOnError, emitter::onComplete);
            emitter.setCancellable(subscription::unsubscribe);
        });
    }
}
