package di;

import java.util.Arrays;
import java.util.List;

/**
 * Exception occurring when two components depend on each other directly or indirectly.
 */
public final class DependencyCycleException extends DiException {
  /** The bindings forming the cycle. */
  public final List<Binding<?>> cycle;

  /**
   * The message is built from the cycle's contents at construction time.
   */
  public DependencyCycleException(List<Binding<?>> cycle) {
    super("Dependency cycle detected: " + Arrays.toString(cycle.toArray()));
    this.cycle = cycle;
  }
}
