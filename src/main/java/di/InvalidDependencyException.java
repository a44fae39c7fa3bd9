/*
 * DiException thrown with a message describing an invalid dependency.
 */
package di;

public final class InvalidDependencyException extends DiException {
  public InvalidDependencyException(String s) {
    super(s);
  }
}
