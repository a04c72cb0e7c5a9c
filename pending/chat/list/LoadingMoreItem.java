/*
 * Stateless singleton list item whose only behavior is a fixed toString name.
 */
package chat.list;

public final class LoadingMoreItem extends BiosListFragment {

    public static final LoadingMoreItem INSTANCE = new LoadingMoreItem();

    @Override
    public final String toString() {
        return "LoadingMoreItem";
    }
}
