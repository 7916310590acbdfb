package com.garviza.app.arch.mvp;

import com.garviza.app.arch.di.AppComponents;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;

import rx.Completable;
import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Base implementation for {@link V}.
 * Such classes encapsulate all logic of UI layer that do not relates to the view events (click actions handling &
 * other operations that follow the user interaction with view). It listens to the model changes and notifying
 * {@link V} about it in declarative form
 *
 *
 */
public abstract class BasePresenter<V extends BaseView> implements Detachable {

    private static final String TAG = "BasePresenter";

    /**
     * Keeps own subscriptions into model layer in order to unsubscribe from them.
     */
    protected final LinkedList<Subscription> subscriptions = new LinkedList<>();

    /**
     * Referenced to the view
     */
    protected V attachedView;

    public BasePresenter(V attachedView) {
        this.attachedView = attachedView;
    }

    /**
     * This method creates a new TraceId, which can provide a basis for tracking. Make sure that
     * there is a lower probability of id repetition. The creation method is not unique.
     * @return TraceId if TraceId starts with '-', you can discard it.
     */
    public static int createTraceId() {
        // Uses a new Random on every call. Math.abs(Integer.MIN_VALUE) stays -2147483648, the one
        // negative result.
        return Math.abs(new Random().nextInt());
    }

    /**
     * @return this {@link BasePresenter}'s associated view
     */
    protected V getView() {
        return attachedView;
    }

    /**
     * @return {@link AppComponents} that can be used to reach for top-level components (e.g. {@link Logger}, etc.)
     */
    public AppComponents getComponents() {
        // attachedView is null after detach(), so this throws NullPointerException; perform() must
        // not be called after detach().
        return attachedView.getComponents();
    }

    @Override
    public void detach() {
        // Clear all subscriptions to the model notifications.
        synchronized (subscriptions) {
            // Uses the same lock as autoClear, so no subscription is added while the list is
            // walked and cleared.
            if (!subscriptions.isEmpty()) {
                for (Subscription subscription : subscriptions) {
                    if (!subscription.isUnsubscribed()) {
                        subscription.unsubscribe();
                    }
                }
                // The list ends empty, so a second detach() leaves it untouched.
                subscriptions.clear();
            }
        }
        // Release view
        attachedView = null;
    }

    /**
     * Launches async task for the given request in {@link rx.Single} mode.
     * Subscribes on {@link AppComponents#getIoActionsScheduler()} and observes on
     * {@link AppComponents#getUiActionsScheduler()}; the subscription is cleared on {@link #detach()}.
     * @param request   request to perform
     * @param callback  receives the result
     * @param <T>       result type
     */
    protected <T> void perform(Single<T> request, SingleSubscriber<T> callback) {
        // All perform overloads work alike. They subscribe on the io scheduler and deliver on the
        // UI scheduler. They register through autoClear, so detach() cancels them.
        autoClear(request.subscribeOn(getComponents().getIoActionsScheduler())
                .observeOn(getComponents().getUiActionsScheduler())
                .subscribe(callback));
    }

    protected <T> void perform(Observable<T> request, Subscriber<T> callback) {
        autoClear(request.subscribeOn(getComponents().getIoActionsScheduler())
                .observeOn(getComponents().getUiActionsScheduler())
                .subscribe(callback));
    }

    /**
     * see {@link #perform(Single, SingleSubscriber)}
     */
    protected <T> void perform(Observable<T> request, Action1<T> callback, Action1<Throwable> error) {
        autoClear(request.subscribeOn(getComponents().getIoActionsScheduler())
                .observeOn(getComponents().getUiActionsScheduler())
                .subscribe(callback, error));
    }

    /**
     * The parameter order differs from subscribe(): onComplete is passed last to subscribe, after
     * error.
     */
    protected <T> void perform(Observable<T> request, Action1<T> callback, Action0 onComplete,  Action1<Throwable> error) {
        autoClear(request.subscribeOn(getComponents().getIoActionsScheduler())
                .observeOn(getComponents().getUiActionsScheduler())
                .subscribe(callback, error, onComplete));
    }

    protected void perform(Completable request, Action0 action, Action1<Throwable> error) {
        autoClear(request.subscribeOn(getComponents().getIoActionsScheduler())
                .observeOn(getComponents().getUiActionsScheduler())
                .subscribe(action, error));
    }

    /**
     * Adds given subscription to the presenter array for internal unsubscription operations needs.
     * @param subscription  subscription to handle
     */
    protected void autoClear(Subscription subscription) {
        synchronized (subscriptions) {
            // Finished subscriptions are pruned on every add, so the list keeps only live ones.
            removeUnsubscribedSubscription();
            subscriptions.add(subscription);
        }
    }

    /**
     * Clear unsubscribed subscriptions
     */
    protected void removeUnsubscribedSubscription() {
        // Must run while holding the subscriptions lock, as autoClear does. Iterator.remove()
        // avoids ConcurrentModificationException.
        for (Iterator<Subscription> iterator = subscriptions.iterator(); iterator.hasNext();) {
            Subscription subscription = iterator.next();
            if (subscription.isUnsubscribed()) {
                iterator.remove();
            }
        }
    }
}
