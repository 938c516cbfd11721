/*
 * Singleton adapter that forwards unregister, post, postSticky, subscribe and subscribeSticky to
 * the default RxBus instance. Subscribers attach by passing themselves and a typed callback to
 * subscribe or subscribeSticky, and unregister detaches them.
 */
package com.ixrotec.common.event;

import com.blankj.rxbus.RxBus;

public class RxBusImpl implements IBus {
    private RxBusImpl() {
    }

    public static RxBusImpl get() {
        return RxBusImpl.Holder.instance;
    }

    public void register(Object subscriber) {
    }

    public void unregister(Object subscriber) {
        RxBus.getDefault().unregister(subscriber);
    }

    public void post(AbsEvent event) {
        RxBus.getDefault().post(event);
    }

    public void postSticky(AbsEvent event) {
        RxBus.getDefault().postSticky(event);
    }

    public <T extends AbsEvent> void subscribe(Object subscriber, RxBus.Callback<T> rxCallback) {
        RxBus.getDefault().subscribe(subscriber, rxCallback);
    }

    public <T extends AbsEvent> void subscribeSticky(Object subscriber, RxBus.Callback<T> rxCallback) {
        RxBus.getDefault().subscribeSticky(subscriber, rxCallback);
    }

    /**
     * The JVM initializes Holder once, on the first get call, so concurrent first calls all
     * receive the same instance without explicit locking.
     */
    private static class Holder {
        private static final RxBusImpl instance = new RxBusImpl();

        private Holder() {
        }
    }
}
