// Stand-in for the billing library's internal immutable list type.
package billingutil;

import java.util.AbstractList;

public abstract class ItemList<E> extends AbstractList<E> {
}
