package di;

import provider.Provider;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * An implementation of {@link Provider} that lazily initializes an unmodifiable
 * {@link Set}.
 *
 * <p>Will release strong reference to providers once it is initialized.
 */
public final class SetFactory<T> implements Provider {

  public volatile Set<T> values = null;
  public volatile Set<Provider<T>> providers;

  /**
   * Instantiates the factory with the collection of providers.
   * @param providers the providers to use
   */
  public SetFactory(Collection<Provider<T>> providers) {
    // Copying into a set collapses duplicate providers.
    this.providers = Collections.newSetFromMap(new ConcurrentHashMap<>());
    this.providers.addAll(providers);
  }

  @Override
  public final Object get() {
    if (values == null) {
      synchronized (this) {
        if (values == null) {
          // A ConcurrentHashMap-backed set rejects null, so a provider returning null throws here;
          // equal values collapse into one.
          Set<T> filled = Collections.newSetFromMap(new ConcurrentHashMap<>());
          synchronized (this) {
            for (Provider<T> provider : providers) {
              filled.add(provider.get());
            }
            providers = null; /* gc providers */
          }
          values = filled;
        }
      }
    }
    // Each call returns a new read-only view over the same set.
    return Collections.unmodifiableSet(values);
  }
}
