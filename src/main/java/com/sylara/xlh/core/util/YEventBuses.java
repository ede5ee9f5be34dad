/*
 * Thin static wrappers over the EventBus default instance, plus an Event type that carries a
 * source string as its tag and an optional parameter array. Subscribers register, receive posted
 * Events and unregister when done, and every call goes through the one default bus.
 */
package com.sylara.xlh.core.util;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

/**
 * eventbus在事件发布者和接收者之间的同步通信扮演着重要的角色。
 */
public class YEventBuses {

    /**
     * 注册事件。
     *
     * @param subscriber 事件订阅者。
     */
    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }
    /**
     * 取消注册事件。
     *
     * @param subscriber 事件订阅者。
     */
    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    /**
     * 发布事件。
     *
     * @param event 事件对象。
     */
    public static void post(Event event) {
        EventBus.getDefault().post(event);
    }



    public static class Event {
        private String source;
        Object[] params;

        public String getSource() {
            return source;
        }

        public Event() {
            super();
        }

        public Event(String source) {
            super();
            this.source = source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public Object getParams(int index) {
            // Returns null when no parameters were set; otherwise the index must lie within the
            // array.
            if (params == null) return null;
            return params[index];
        }

        public Event setParams(Object... params) {
            this.params = params;
            // Returning this lets the call be chained after the constructor.
            return this;
        }

        public boolean is(String value) {
            // The source must be set, through the constructor or setSource, before this is called.
            return source.equals(value);
        }

        @Override
        public String toString() {
            return "Event [source=" + source + ", params=" + Arrays.toString(params) + "]";
        }
    }
}
