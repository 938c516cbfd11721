/*
 * Event-bus contract: register subscribers, post plain or sticky events, each carrying an integer
 * tag.
 */
package com.ixrotec.common.event;

public interface IBus {

    void register(Object subscriber);

    void unregister(Object subscriber);

    void post(AbsEvent event);

    void postSticky(AbsEvent event);

    abstract class AbsEvent {
        public abstract int getTag();
    }
}
