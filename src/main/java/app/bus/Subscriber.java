/*
 * Event callback, plus the exact class the bus files this subscriber under.
 */
package app.bus;

public interface Subscriber<T> {
    void onEvent(T event);

    Class<T> getType();
}
