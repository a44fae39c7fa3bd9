package di;

import core.ChangeEvent;
import events.EventHandler;
import events.Publisher;
import events.Subscriber;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * Keeps event handlers together with the executors they are run on.
 */
public final class ListenerRegistry implements Subscriber, Publisher {

  /** Maps an event class to its handlers and their executors. */
  public final HashMap<Class, ConcurrentHashMap<EventHandler, Executor>> listeners;

  /** The executor for handlers added without one. */
  public final Executor executor;

  /**
   * Not read or written anywhere in this class.
   */
  public ArrayDeque pending = new ArrayDeque<>();

  /**
   * Instantiates the registry with the executor for default listeners.
   */
  public ListenerRegistry(Executor executor) {
    listeners = new HashMap<>();
    this.executor = executor;
  }

  @Override
  public final void addListener(EventHandler eventListener) {
    addListenerOn(executor, eventListener);
  }

  /**
   * Handlers are always filed under ChangeEvent.class, whatever event they handle.
   */
  @Override
  public final synchronized void removeListener(EventHandler eventListener) {
    Objects.requireNonNull(eventListener);
    if (listeners.containsKey(ChangeEvent.class)) {
      ConcurrentHashMap<EventHandler, Executor> listenerExecutorPair =
          listeners.get(ChangeEvent.class);
      listenerExecutorPair.remove(eventListener);
      // Dropping the emptied entry keeps the rule that a present key has at least one handler.
      if (listenerExecutorPair.isEmpty()) {
        listeners.remove(ChangeEvent.class);
      }
    }
  }

  /**
   * The outer HashMap is only touched inside synchronized methods.
   */
  @Override
  public final synchronized void addListenerOn(
      Executor executor, EventHandler eventListener) {
    Objects.requireNonNull(executor);
    if (!listeners.containsKey(ChangeEvent.class)) {
      listeners.put(ChangeEvent.class, new ConcurrentHashMap<>());
    }
    // Adding a handler again keeps one entry and replaces its executor.
    listeners.get(ChangeEvent.class).put(eventListener, executor);
  }
}
