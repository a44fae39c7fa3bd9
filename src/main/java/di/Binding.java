package di;

/** A binding of the container; a cycle of them is reported by DependencyCycleException. */
public interface Binding<T> {
}
