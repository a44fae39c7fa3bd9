// Stand-in for the billing library's holder of the default (empty) item list.
package billingutil;

public final class ItemListHolder {
    public static final ItemList DEFAULT = EmptyItemList.INSTANCE;
}
