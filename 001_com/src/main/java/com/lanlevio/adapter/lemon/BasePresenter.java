/*
 * Base for presenters that run RxJava work on the IO scheduler from the view's components and,
 * except in runCompletable, deliver results on the UI scheduler. Each subscription's Disposable
 * goes into one shared list through addDisposable, which prunes finished entries under a lock on
 * that list. detach disposes them all and drops the view. Components, logger and dependencies are
 * all reached through the view, so once detach has cleared it the run and subscribe methods throw
 * NullPointerException.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.app.arch.mvp.Detachable;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.Iterator;
import java.util.LinkedList;

public abstract class BasePresenter<V extends BaseCallbackView> implements Detachable {

    /**
     * Simple name of the runtime subclass, not of BasePresenter, used as the log tag.
     */
    public final String tag = getClass().getSimpleName();

    public V view;
    public Logger2 logger;

    public final LinkedList<Disposable> disposables = new LinkedList<>();

    public BasePresenter(V view) {
        this.view = view;
        // Read once and kept, so detach logs through this field, while logError re-reads the
        // logger from the components on each call.
        this.logger = getComponents().getLogger();
    }

    public void runCompletable(Completable completable) {
        final BasePresenter<V> presenter = this;
        // Both subscribeOn and observeOn use the IO scheduler, so completion and errors are
        // handled off the UI thread. Completion is ignored and errors are only logged.
        addDisposable(completable
                .subscribeOn(getComponents().getIoActionsScheduler3())
                .observeOn(getComponents().getIoActionsScheduler3())
                .subscribe(() -> doNothing(), presenter::logError));
    }

    public void runCompletableWithCallback(
            Completable completable,
            Action onComplete,
            Consumer<Throwable> onError) {
        addDisposable(completable
                .subscribeOn(getComponents().getIoActionsScheduler3())
                .observeOn(getComponents().getUiActionsScheduler3())
                .subscribe(onComplete, onError));
    }

    public <T> void subscribeObservable(
            Observable<T> observable,
            Observer<T> observer) {
        // The Observer is fed through three lambdas, so its onSubscribe is never called and it
        // cannot dispose the subscription itself. Cancelling goes through the stored Disposable.
        addDisposable(observable
                .subscribeOn(getComponents().getIoActionsScheduler3())
                .observeOn(getComponents().getUiActionsScheduler3())
                .subscribe(
                        value -> forwardNext(observer, value),
                        error -> forwardError(observer, error),
                        () -> forwardComplete(observer)));
    }

    public <T> void subscribeObservableWith(
            Observable<T> observable,
            Consumer<T> onNext,
            Consumer<Throwable> onError) {
        addDisposable(observable
                .subscribeOn(getComponents().getIoActionsScheduler3())
                .observeOn(getComponents().getUiActionsScheduler3())
                .subscribe(onNext, onError));
    }

    public <T> void subscribeSingle(
            Single<T> single,
            Consumer<T> onSuccess,
            Consumer<Throwable> onError) {
        addDisposable(single
                .subscribeOn(getComponents().getIoActionsScheduler3())
                .observeOn(getComponents().getUiActionsScheduler3())
                .subscribe(onSuccess, onError));
    }

    public static void forwardNext(Observer observer, Object value) throws Throwable {
        observer.onNext(value);
    }

    public static void forwardError(Observer observer, Throwable error) throws Throwable {
        observer.onError(error);
    }

    public static void forwardComplete(Observer observer) throws Throwable {
        observer.onComplete();
    }

    public static void doNothing() throws Throwable {}

    private void logError(final Throwable throwable) throws Throwable {
        getLogger2().e(tag, "e", throwable);
    }

    public AppDependencies getComponents() {
        return this.view.getComponents();
    }

    public Logger2 getLogger2() {
        return getComponents().getLogger();
    }

    public <T> T getDependency(Class<T> clz) {
        return getComponents().getDirector().getInstance(clz);
    }

    public V getView() {
        return view;
    }

    /**
     * Not synchronized itself; addDisposable calls it while holding the lock on disposables.
     * Iterator.remove avoids the ConcurrentModificationException that removing inside a for-each
     * would throw.
     */
    public void removeDisposedDisposables() {
        Iterator<Disposable> iterator = disposables.iterator();
        while (iterator.hasNext()) {
            Disposable next = iterator.next();
            if (next.isDisposed()) {
                iterator.remove();
            }
        }
    }

    @Override
    public void detach() {
        logger.d(tag, "detached: " + this);
        // Runs before view is cleared, so subscriptions are cancelled while the presenter still
        // holds its view.
        disposeAll();
        view = null;
    }

    public void addDisposable(Disposable disposable) {
        synchronized (disposables) {
            // Pruning on every add keeps finished subscriptions from piling up. With three entries
            // of which two are disposed, the list holds two after this add.
            removeDisposedDisposables();
            disposables.add(disposable);
        }
    }

    public void disposeAll() {
        synchronized (disposables) {
            // Entries already disposed are skipped, and clear then empties the list so later adds
            // start fresh.
            if (!disposables.isEmpty()) {
                for (Disposable disposable : disposables) {
                    if (!disposable.isDisposed()) {
                        disposable.dispose();
                    }
                }
                disposables.clear();
            }
        }
    }
}
