/*
 * An enum with one constant, DEFAULT, and no fields or methods.
 */
package scope;

public enum Scope {
    DEFAULT
}
