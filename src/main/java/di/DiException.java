package di;

/** Common exception the DI container throws. */
public class DiException extends RuntimeException {

  /**
   * Unchecked base class for the container's errors, so callers need not declare it.
   */
  public DiException() {
    super();
  }

  public DiException(String s) {
    super(s);
  }
}
