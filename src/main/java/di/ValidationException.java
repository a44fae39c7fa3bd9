/*
 * Unchecked exception carrying a message and, optionally, a cause.
 */
package di;

public final class ValidationException extends RuntimeException {

  public ValidationException(String s) {
    super(s);
  }

  public ValidationException(String s, Throwable cause) {
    super(s, cause);
  }
}
