/*
 * Static publish/subscribe bus. Subscribers are stored as weak references in lists keyed by the
 * event class each one declares. Posting looks up the list for the event's exact runtime class and
 * queues one DeliveryTask per live subscriber on the main thread's Handler. All map access happens
 * under the EventBus class lock, and every pass over a list also drops references whose subscriber
 * has been collected. Only weak references are kept, so a subscriber must be held strongly
 * elsewhere or it quietly stops receiving events.
 */
package app.bus;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"unchecked", "rawtypes"})
public class EventBus {
    // The key is the class from Subscriber.getType. A list is created on first register and
    // removed once it becomes empty.
    private static final Map<Class<?>, List<WeakReference<Subscriber<?>>>> subscribers = new HashMap<>();
    // Bound to the main looper, so onEvent runs later on the main thread, not inside the posting
    // call.
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 注册一个订阅者。
     *
     * @param subscriber 要注册到事件的对象。
     */
    public static <T> void register(Subscriber<T> subscriber) {
        synchronized (EventBus.class) {
            if (subscriber == null) {
                return;
            }
            Class<T> type = subscriber.getType();
            List<WeakReference<Subscriber<?>>> list = subscribers.get(type);
            if (list == null) {
                list = new ArrayList<WeakReference<Subscriber<?>>>();
                subscribers.put(type, list);
            }
            boolean exists = false;
            Iterator<WeakReference<Subscriber<?>>> iter = list.iterator();
            while (iter.hasNext()) {
                WeakReference<Subscriber<?>> existingSubscriberRef = iter.next();
                Subscriber<?> s = existingSubscriberRef.get();
                if (s == null) {
                    iter.remove();
                } else {
                    // The comparison is by identity, so registering the same object twice keeps
                    // one entry. The loop still runs to the end so that cleared references are
                    // pruned.
                    if (!exists && s == subscriber) {
                        exists = true;
                    }
                }
            }
            if (!exists) {
                list.add(new WeakReference<Subscriber<?>>(subscriber));
            }
        }
    }

    /**
     * 取消注册器。
     *
     * @param subscriber 要撤销到事件的对象。
     */
    public static <T> void unregister(Subscriber<T> subscriber) {
        synchronized (EventBus.class) {
            if (subscriber == null) {
                return;
            }
            Class<T> type = subscriber.getType();
            List<WeakReference<Subscriber<?>>> list = subscribers.get(type);
            if (list == null) {
                // 没有注册过
                return;
            }
            Iterator<WeakReference<Subscriber<?>>> iter = list.iterator();
            boolean exists = false;
            while (iter.hasNext()) {
                WeakReference<Subscriber<?>> existingSubscriberRef = iter.next();
                Subscriber<?> s = existingSubscriberRef.get();
                if (s == null) {
                    iter.remove();
                } else {
                    // Only the first match is removed. Register never adds duplicates, so there is
                    // at most one.
                    if (!exists && s == subscriber) {
                        exists = true;
                        iter.remove();
                    }
                }
            }
            if (list.isEmpty()) {
                subscribers.remove(type);
            }
        }
    }

    /**
     * 发布一个事件
     *
     */
    public synchronized static <T> void post(T event) {
        dispatch(event, false);
    }

    /**
     * 发布一个事件。
     *
     * @param singleScope 如果为true，事件为单维的。也就是说只投递给找到的第一个订阅者。
     */
    public static <T> void dispatch(T event, boolean singleScope) {
        synchronized (EventBus.class) {
            if (event == null) {
                return;
            }
            // The lookup uses the exact runtime class, so an event of a subclass does not reach
            // subscribers registered for its superclass.
            Class<T> type = (Class<T>) event.getClass();
            List<WeakReference<Subscriber<?>>> list = subscribers.get(type);
            if (list == null) {
                return;
            }
            Iterator<WeakReference<Subscriber<?>>> iter = list.iterator();
            while (iter.hasNext()) {
                WeakReference<Subscriber<?>> existingSubscriberRef = iter.next();
                Subscriber<?> s = existingSubscriberRef.get();
                if (s == null) {
                    iter.remove();
                } else {
                    // The task holds the same weak reference, so a subscriber collected before the
                    // main thread runs the task is skipped.
                    mainHandler.post(new DeliveryTask(existingSubscriberRef, event));
                    // With singleScope, only the first live subscriber in registration order gets
                    // the event. Cleared entries before it are still pruned.
                    if (singleScope) {
                        break;
                    }
                }
            }
            if (list.isEmpty()) {
                subscribers.remove(type);
            }
        }
    }

}
