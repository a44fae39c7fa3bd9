// Stand-in for the billing library's internal empty immutable list.
package billingutil;

public final class EmptyItemList<E> extends ItemList<E> {
    public static final EmptyItemList INSTANCE = new EmptyItemList();

    @Override
    public E get(int index) {
        throw new IndexOutOfBoundsException("Index: " + index);
    }

    @Override
    public int size() {
        return 0;
    }
}
