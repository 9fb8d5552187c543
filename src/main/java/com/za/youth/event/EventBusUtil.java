/*
 * Static helpers around EventBus.getDefault(): post forwards any object, and the register and
 * unregister helpers check isRegistered first, so repeating either call for the same subscriber
 * skips the second one.
 */
package com.za.youth.event;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtil {
    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void registerIfAbsent(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregisterIfPresent(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
