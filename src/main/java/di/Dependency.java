package di;

/**
 * A dependency from a component to the class {@link #anInterface} and its {@link #type}.
 */
public final class Dependency {

  /** The class this dependency refers to. */
  public final Class<?> anInterface;

  /** Whether this is a required (1), an optional (0) or a set (2) dependency. */
  public final int type;

  /** How the {@link #anInterface} is injected: direct (0), provider (1) or deferred (2). */
  public final int injection;

  /** Whether this is a dependency on a set. */
  public final boolean isSet() {
    return type == 2;
  }

  @Override
  public final boolean equals(Object obj) {
    // Class objects are compared by identity, which is enough because each loaded class has one
    // Class instance.
    return obj instanceof Dependency && this.anInterface == ((Dependency) obj).anInterface
        && this.type == ((Dependency) obj).type
        && this.injection == ((Dependency) obj).injection;
  }

  @Override
  public final int hashCode() {
    int h = 1;
    // Multiply-then-xor per field, matching equals, so equal dependencies hash alike; anInterface
    // must not be null or this throws.
    h *= 1000003;
    h ^= anInterface.hashCode();
    h *= 1000003;
    h ^= type;
    h *= 1000003;
    h ^= injection;
    return h;
  }

  @Override
  public final String toString() {
    String injectionName;
    if (injection == 0) {
      injectionName = "direct";
    } else if (injection == 1) {
      injectionName = "provider";
    } else if (injection == 2) {
      injectionName = "deferred";
    } else {
      // Any injection value outside 0 to 2 fails here, while any type other than 1 or 0 prints as
      // "set".
      throw new AssertionError("Unsupported injection: " + injection);
    }
    return "Dependency{"
        + "anInterface=" + anInterface + ", "
        + "type=" + (type == 1 ? "required" : type == 0 ? "optional" : "set") + ", "
        + "injection=" + injectionName + "}";
  }

  /**
   * Creates a new dependency.
   *
   * @param component the class depended on
   * @param type the type
   * @param injection how the dependency is injected
   */
  public Dependency(Class<?> component, int type, int injection) {
    this.anInterface = component;
    this.type = type;
    this.injection = injection;
  }
}
