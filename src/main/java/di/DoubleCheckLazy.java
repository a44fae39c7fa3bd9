package di;

import provider.Provider;

/**
 * A {@link Provider} implementation that uses a double-checked locking technique, safe for
 * concurrency.
 */
public final class DoubleCheckLazy<T> implements Provider<T> {

  /**
   * Sentinel distinct from null, so a delegate returning null is still cached.
   */
  public static final Object UNINITIALIZED = new Object();

  public volatile Object value = UNINITIALIZED;
  public volatile Provider<T> delegate;

  public DoubleCheckLazy(Provider<T> delegate) {
    this.delegate = delegate;
  }

  /**
   * Returns the cached {@link #value}, computing it once from the {@link #delegate}'s get() method
   * in a synchronized manner.
   */
  @Override
  public final T get() {
    // One volatile read on the fast path once the value is set.
    Object currentValue = value;

    if (currentValue == UNINITIALIZED) {
      synchronized (this) {
        currentValue = value;

        // If delegate.get() throws, value stays unset and the next call tries again.
        if (currentValue == UNINITIALIZED) {
          currentValue = delegate.get();
          value = currentValue;
          delegate = null; /* gc the delegate */
        }
      }
    }

    @SuppressWarnings("unchecked")
    T result = (T) currentValue;
    return result;
  }
}
