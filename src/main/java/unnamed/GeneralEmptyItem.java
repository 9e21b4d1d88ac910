/*
 * One shared instance stands for the empty library. Any two instances compare as the same item
 * with the same content, so a list diff keeps that row unchanged.
 */
package unnamed;

/** The empty view of a library list with no books at all; its button goes to the store's search. */
public final class GeneralEmptyItem extends FilterItem {
    public static final GeneralEmptyItem INSTANCE = new GeneralEmptyItem();

    private GeneralEmptyItem() {
    }

    @Override
    public boolean isSameItem(Object another) {
        return another instanceof GeneralEmptyItem;
    }

    @Override
    public boolean isSameContent(Object another) {
        return another instanceof GeneralEmptyItem;
    }

    @Override
    public int getPriority() {
        return -999;
    }
}
