/*
 * Supplies EventBus with a prebuilt lookup from subscriber class to its handler methods, so
 * registration can find each class's onEvent methods from this table. A static block fills one map
 * once, when the class loads, through putIndex. getSubscriberInfo then only reads that map. Each
 * entry names the method, the event type it takes and, where given, the thread mode, priority and
 * sticky flag.
 */
package org.greenrobot.eventbusperf;

import com.android.czclub.entities.MEventIndex;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class MyEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by subscriber class; written only in the static block, so later reads from
     * getSubscriberInfo see a finished map.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true argument asks EventBus to also check superclasses of the subscriber for
        // handlers.
        putIndex(new SimpleSubscriberInfo(com.android.czclub.view.mainfragment.ShopCartFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MEventIndex.SubmitEventType.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.android.czclub.view.mainfragment.ContactsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MEventIndex.RefreshFriendsEventType.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.android.czclub.view.usercenter.CardFeePayActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MEventIndex.WXPayEventType.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.android.czclub.view.mall.MallPayActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MEventIndex.WXPayEventType.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.android.czclub.view.recruitment.IIOTOrderPayActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MEventIndex.WXPayEventType.class, ThreadMode.MAIN),
        }));

        // No thread mode is passed here, so this method gets SubscriberMethodInfo's default mode
        // rather than MAIN.
        putIndex(new SimpleSubscriberInfo(com.android.czclub.view.order.AllOrderFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", MEventIndex.PushEventType.class),
        }));

        // The first two handlers use priority 1 and are sticky, so they also receive the last
        // posted event of that type on registration; the other three keep default priority and are
        // not sticky.
        putIndex(new SimpleSubscriberInfo(com.android.czclub.view.HomeFragmentActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MEventIndex.GoToEventType.class, ThreadMode.MAIN, 1, true),
            new SubscriberMethodInfo("onEvent", MEventIndex.CompleteEventType.class, ThreadMode.MAIN, 1, true),
            new SubscriberMethodInfo("onEvent", MEventIndex.LoginEventType.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MEventIndex.PushEventType.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MEventIndex.RefreshUserInfoEventType.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.android.czclub.view.mainfragment.ConversationListFragment2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MEventIndex.LoginEventType.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.android.czclub.view.mainfragment.MineFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MEventIndex.PushEventType.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MEventIndex.LoginEventType.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.android.czclub.view.usercenter.RechargeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MEventIndex.WXPayEventType.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Uses the subscriber class as the key, so a second entry for the same class would replace the
     * first.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // A class that was never put in the index yields null.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
