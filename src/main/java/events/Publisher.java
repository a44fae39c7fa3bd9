/*
 * A marker interface that declares no methods, so it asks nothing of implementors.
 */
package events;

public interface Publisher {
}
