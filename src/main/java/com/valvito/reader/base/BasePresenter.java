/*
 * Presenter base shared by the screens. attachView stores the view, and addSubscription collects
 * Rx subscriptions in a CompositeSubscription created on first use. detachView clears the view and
 * unsubscribes every collected subscription at once.
 */
package com.valvito.reader.base;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the attached view and the presenter's subscriptions, which end when the view detaches.
 */
public class BasePresenter<T> {
    protected T view;
    private CompositeSubscription subscriptions;

    public void attachView(T view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
        if (subscriptions != null) {
            subscriptions.unsubscribe();
            // Reset to null because an unsubscribed CompositeSubscription cannot hold new
            // subscriptions; the next addSubscription creates a fresh one.
            subscriptions = null;
        }
    }

    protected void addSubscription(Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    /**
     * First load of a presenter whose view asks for it; nothing by default.
     */
    public void start() {
    }
}
