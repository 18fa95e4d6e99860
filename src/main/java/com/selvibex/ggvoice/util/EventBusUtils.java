package com.selvibex.ggvoice.util;

import org.greenrobot.eventbus.EventBus;

/**
 * Thin wrapper over the default EventBus: screens register themselves and receive EventMessage in
 * their @Subscribe methods, telling events apart by code.
 */
public class EventBusUtils {

    /**
     * Registering twice is ignored.
     */
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(EventMessage<Object> event) {
        EventBus.getDefault().post(event);
    }

    /**
     * An event: code says what happened, data carries the payload (may be null).
     */
    public static class EventMessage<T> {

        private final int code;
        private final T data;

        public EventMessage(int code) {
            this(code, null);
        }

        public EventMessage(int code, T data) {
            this.code = code;
            this.data = data;
        }

        public int getCode() {
            return code;
        }

        public T getData() {
            return data;
        }
    }
}
