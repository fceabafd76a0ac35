/*
 * Stand-in for RongCloud's bundled event bus io.rong.eventbus.EventBus: a bus of its own, kept apart from
 * org.greenrobot's default bus, that delivers to org.greenrobot.eventbus.@Subscribe methods.
 */
package io.rong.eventbus;

public class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    private final org.greenrobot.eventbus.EventBus bus = org.greenrobot.eventbus.EventBus.builder()
            .logNoSubscriberMessages(false).sendNoSubscriberEvent(false).build();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        bus.register(subscriber);
    }

    public void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }

    public void post(Object event) {
        bus.post(event);
    }
}
