package di;

import provider.Provider;
import scope.Scope;

/**
 * A provider that hands out the values of its {@link #delegate} and keeps a {@link Scope}.
 */
public final class ScopedProvider<T> implements Provider<T> {

  public static final Scope DEFAULT_SCOPE = Scope.DEFAULT;
  public static final ScopeKind DEFAULT_KIND = ScopeKind.DEFAULT;

  public Scope scope;
  public volatile Provider<T> delegate;

  /**
   * Creates the provider for the given scope and delegate.
   */
  public ScopedProvider(Scope scope, Provider<T> delegate) {
    this.scope = scope;
    this.delegate = delegate;
  }

  /**
   * No caching here; scope is only stored and every call reaches the delegate.
   */
  @Override
  public final T get() {
    return delegate.get();
  }
}
