/*
 * Wraps the default EventBus: post sends an EventMessage built from a code and content, and
 * register or unregister adds or removes a subscriber's @Subscribe methods.
 */
package com.fenrorex.note.util;

import com.fenrorex.note.entity.EventMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts EventMessages on the default EventBus, where the presenters listen.
 */
public class EventBusHelper {

    public static void post(String code, Object content) {
        EventBus.getDefault().post(new EventMessage(code, content));
    }

    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
