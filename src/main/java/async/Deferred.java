package async;

/** A value that is loaded later. */
public interface Deferred<T> {
}
