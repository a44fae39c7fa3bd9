/*
 * An empty final class that carries no data and no behaviour.
 */
package core;

public final class ChangeEvent {
}
