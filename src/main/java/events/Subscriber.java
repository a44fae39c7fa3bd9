/*
 * Contract for adding and removing EventHandler listeners, optionally naming the Executor on which
 * a listener is run.
 */
package events;

import java.util.concurrent.Executor;

public interface Subscriber {
    void addListener(EventHandler eventListener);

    void addListenerOn(Executor executor, EventHandler eventListener);

    void removeListener(EventHandler eventListener);
}
