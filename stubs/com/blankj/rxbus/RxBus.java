// Replacement of blankj RxBus for this project, written from the app's calls: events go, on the
// main thread, to every callback whose type argument the event is an instance of; the latest
// sticky event of each class is kept and handed to later subscribeSticky callbacks.
package com.blankj.rxbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RxBus {
    private static final RxBus DEFAULT = new RxBus();

    private final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();
    private final Map<Class<?>, Object> stickyEvents = new ConcurrentHashMap<>();

    private RxBus() {
    }

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        for (Subscription s : subscriptions) {
            if (s.type.isInstance(event)) {
                deliver(s, event);
            }
        }
    }

    public void postSticky(Object event) {
        stickyEvents.put(event.getClass(), event);
        post(event);
    }

    public <T> void subscribe(Object subscriber, Callback<T> callback) {
        subscriptions.add(new Subscription(subscriber, callback));
    }

    public <T> void subscribeSticky(Object subscriber, Callback<T> callback) {
        Subscription s = new Subscription(subscriber, callback);
        subscriptions.add(s);
        for (Object event : stickyEvents.values()) {
            if (s.type.isInstance(event)) {
                deliver(s, event);
            }
        }
    }

    public void unregister(Object subscriber) {
        for (Subscription s : subscriptions) {
            if (s.subscriber == subscriber) {
                subscriptions.remove(s);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void deliver(Subscription s, Object event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (subscriptions.contains(s)) {
                ((Callback<Object>) s.callback).onEvent(event);
            }
        });
    }

    public abstract static class Callback<T> {
        public abstract void onEvent(T t);
    }

    private static final class Subscription {
        final Object subscriber;
        final Callback<?> callback;
        final Class<?> type;

        Subscription(Object subscriber, Callback<?> callback) {
            this.subscriber = subscriber;
            this.callback = callback;
            this.type = eventType(callback.getClass());
        }

        /** The T of the Callback<T> the callback's class extends; Object when it isn't a class. */
        private static Class<?> eventType(Class<?> c) {
            while (c.getSuperclass() != Callback.class) {
                c = c.getSuperclass();
            }
            Type t = c.getGenericSuperclass();
            t = t instanceof ParameterizedType ? ((ParameterizedType) t).getActualTypeArguments()[0] : Object.class;
            if (t instanceof ParameterizedType) {
                t = ((ParameterizedType) t).getRawType();
            }
            return t instanceof Class ? (Class<?>) t : Object.class;
        }
    }
}
