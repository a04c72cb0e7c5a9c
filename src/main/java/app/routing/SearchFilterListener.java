package app.routing;

/**
 * A screen that lists the results of a search and is told by its filters when a new search
 * replaces the current one.
 */
public interface SearchFilterListener {

    /** The screen switches its list to the given search. */
    void onSearchFilterChanged(ExhibitorActions newSearch);

    default void onFilterSelected(ExhibitorActions newSearch) {
        onSearchFilterChanged(newSearch);
    }

    default void onSelected(ExhibitorActions newSearch) {
        onSearchFilterChanged(newSearch);
    }
}
