/*
 * Base MVP presenter that runs reactive work off the UI thread and keeps each resulting handle so
 * that detaching the view can cancel it. Each perform overload subscribes on the IO scheduler and
 * observes on the UI scheduler taken from the view's AppComponents, then hands the handle to
 * autoClear, which prunes finished entries before storing the new one. RxJava 1 subscriptions go
 * both to a list and to a CompositeSubscription, while RxJava 3 disposables go to their own list.
 * detach calls clearTask, unsubscribes the composite and drops the view, so getComponents throws a
 * NullPointerException afterwards.
 */
package com.garviza.app.arch.mvp;

import com.garviza.app.arch.components.Logger;
import com.garviza.app.arch.di.AppComponents;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.Iterator;
import java.util.LinkedList;

import rx.Completable;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public abstract class BasePresenter<V extends BaseView> implements Detachable {

    private static final String TAG = "BasePresenter";
    /**
     * RxJava 1 handles stored by autoClear; every access that adds or cancels synchronizes on this
     * list object itself.
     */
    protected final LinkedList<Subscription> subscriptions = new LinkedList<>();
    protected final LinkedList<Disposable> disposables = new LinkedList<>();
    /**
     * Second holder for each RxJava 1 subscription: clearTask only clears it so it stays usable,
     * while the unsubscribe in detach makes it unsubscribe anything added later at once.
     */
    private final CompositeSubscription mCompositeSubscription
         = new CompositeSubscription();
    protected V attachedView;
    protected Logger logger;

    public BasePresenter(V view) {
        attachedView = view;
        // The logger is cached once here, so the view must already return its components while the
        // presenter is being constructed.
        logger = getComponents().getLogger();
    }

    protected V getView() {
        return attachedView;
    }

    /**
     * A new random request trace id for the plugin's platform calls.
     */
    public static int createTraceId() {
        // Masking off the sign bit keeps the id in the range 0 to Integer.MAX_VALUE; for example,
        // a nextInt result of -1 becomes 2147483647.
        return new java.util.Random().nextInt() & Integer.MAX_VALUE;
    }

    public AppComponents getComponents() {
        return attachedView.getComponents();
    }

    public Logger getLogger() {
        return getComponents().getLogger();
    }

    public <T> T getInstance(final Class<T> clazz) {
        return getComponents().getDirector().getInstance(clazz);
    }

    @Override
    public void detach() {
        logger.d(TAG, "detached: " + this);
        // Pending work is cancelled before the view is dropped; logging here still works because
        // it uses the cached logger field.
        clearTask();
        mCompositeSubscription.unsubscribe();
        attachedView = null;
    }

    public void clearTask() {
        // Locks the same list object as autoClear, so adding a handle and cancelling the list
        // never interleave during iteration.
        synchronized (subscriptions) {
            if (!subscriptions.isEmpty()) {
                for (Subscription sub : subscriptions) {
                    if (!sub.isUnsubscribed()) {
                        sub.unsubscribe();
                    }
                }
                subscriptions.clear();
            }
        }
        synchronized (disposables) {
            if(!disposables.isEmpty()) {
                for (Disposable dis : disposables) {
                    if(!dis.isDisposed()) {
                        dis.dispose();
                    }
                }
                disposables.clear();
            }
        }
        // clear rather than unsubscribe, so the composite still accepts new subscriptions after
        // clearTask.
        mCompositeSubscription.clear();
    }

    protected <T> void perform(Observable<T> observable, Subscriber<T> subscriber) {
        // Work is subscribed on the IO scheduler and delivered on the UI scheduler; the returned
        // Subscription is tracked until clearTask or detach cancels it.
        autoClear(observable.subscribeOn(getComponents().getIoActionsScheduler())
                .observeOn(getComponents().getUiActionsScheduler())
                .subscribe(subscriber));
    }


    protected <T> void perform(Observable<T> observable, Action1<T> onNext,
                               Action1<Throwable> onError) {
        autoClear(observable.subscribeOn(getComponents().getIoActionsScheduler())
                .observeOn(getComponents().getUiActionsScheduler())
                .subscribe(onNext, onError));
    }

    protected <T> void perform(Observable<T> observable,
                               Action1<T> onNext,
                               Action0 onComplete,
                               Action1<Throwable> onError) {
        autoClear(observable.subscribeOn(getComponents().getIoActionsScheduler())
                .observeOn(getComponents().getUiActionsScheduler())
                .subscribe(onNext, onError, onComplete));
    }

    protected void perform(Completable completable,
                           Action0 onComplete, Action1<Throwable> onError) {
        autoClear(completable.subscribeOn(getComponents().getIoActionsScheduler())
                .observeOn(getComponents().getUiActionsScheduler())
                .subscribe(onComplete, onError));
    }

    protected <T> void perform(Single<T> single,
                               Consumer<T> onSuccess, Consumer<Throwable> onError) {
        // RxJava 3 overloads use the scheduler variants ending in 3 and track a Disposable instead
        // of a Subscription.
        autoClear(single.subscribeOn(getComponents().getIoActionsScheduler3())
                .observeOn(getComponents().getUiActionsScheduler3())
                .subscribe(onSuccess, onError));
    }

    protected void perform(io.reactivex.rxjava3.core.Completable completable,
                           Action onComplete, Consumer<Throwable> onError) {
        autoClear(completable.subscribeOn(getComponents().getIoActionsScheduler3())
                .observeOn(getComponents().getUiActionsScheduler3())
                .subscribe(onComplete, onError));
    }

    protected void perform(io.reactivex.rxjava3.core.Completable completable) {
        // Fire-and-forget: results are observed on the IO scheduler, not the UI one, completion is
        // ignored and errors are only logged.
        autoClear(completable.subscribeOn(getComponents().getIoActionsScheduler3())
                .observeOn(getComponents().getIoActionsScheduler3())
                .subscribe(()->{}, e -> getLogger().e(TAG, "e", e)));
    }

    /**
     * In this class it is called only from autoClear while the disposables lock is held; the
     * iterator lets entries be removed in place.
     */
    protected void removeDisposed() {
        Iterator<Disposable> it = disposables.iterator();
        while (it.hasNext()) {
            if(it.next().isDisposed()) {
                it.remove();
            }
        }
    }

    protected void autoClear(Disposable disposable) {
        synchronized (disposables) {
            // Pruning disposed handles first stops the list from growing with finished work across
            // many perform calls.
            removeDisposed();
            disposables.add(disposable);
        }
    }

    protected void autoClear(Subscription subscription) {
        synchronized (subscriptions) {
            removeUnsubscribedSubscription();
            subscriptions.add(subscription);
        }
        // The composite has its own lock, separate from the subscriptions list lock.
        synchronized (mCompositeSubscription) {
            mCompositeSubscription.add(subscription);
        }
    }

    /**
     * Called from autoClear under the subscriptions lock; it drops entries that have already
     * unsubscribed.
     */
    protected void removeUnsubscribedSubscription() {
        Iterator<Subscription> it = subscriptions.iterator();
        while (it.hasNext()) {
            if (it.next().isUnsubscribed()) {
                it.remove();
            }
        }
    }

}
