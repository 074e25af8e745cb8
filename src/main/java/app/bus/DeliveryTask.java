/*
 * Runnable that hands one event to a weakly held subscriber. It does nothing if the subscriber was
 * collected before the task runs.
 */
package app.bus;

import java.lang.ref.WeakReference;

final class DeliveryTask implements Runnable {
    final Object event;
    final WeakReference subscriberRef;

    DeliveryTask(WeakReference subscriberRef, Object event) {
        this.subscriberRef = subscriberRef;
        this.event = event;
    }

    @Override
    public void run() {
        Subscriber listener = (Subscriber) subscriberRef.get();
        if (listener != null) {
            // Exceptions from onEvent are caught and dropped here, so they never reach the thread
            // running this task.
            try {
                listener.onEvent(event);
            } catch (Exception ex) {
            }
        }
    }
}
