/*
 * An enum with the single constant DEFAULT and nothing else.
 */
package di;

public enum ScopeKind {
    DEFAULT
}
