// Stand-in for the lifecycle library's live data holder (minified name m_2): keeps the value it is given.
package androidx.lifecycle;

public class m_2<T> {
    public T value;

    public void i(T value) {
        this.value = value;
    }
}
