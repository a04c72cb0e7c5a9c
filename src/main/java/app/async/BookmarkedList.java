/*
 * Presents a list of database rows as a list of wrapper objects without copying them. Kind 0 maps
 * PosterData to PosterBookmarkItem, and any other kind maps PresenterData to Presenter. Reads
 * build a new wrapper around the stored row each time, using the shared conference. Writes unwrap
 * the argument and store its row in the backing list. The bulk operations addAll and containsAll
 * throw UnsupportedOperationException.
 */
package app.async;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.presenters.PresenterData;

import java.util.AbstractList;
import java.util.Collection;
import java.util.List;

// Views raw rows as poster items (kind 0) or as presenters (any other kind).
public final class BookmarkedList extends AbstractList {
    /**
     * Set once at construction. Only 0 takes the poster path; every other value, 1 included, takes
     * the presenter path.
     */
    public final int kind;

    /**
     * This is the caller's list, not a copy, so adds, removes and sets made here also happen in
     * it.
     */
    public final List items;
    public final Conference conference;

    /**
     * items must hold PosterData for kind 0 and PresenterData otherwise, or the casts in get,
     * remove and set throw ClassCastException.
     */
    public BookmarkedList(List items, Conference conference, int kind) {
        this.kind = kind;
        this.items = items;
        this.conference = conference;
    }

    @Override
    public final void add(int index, Object element) {
        switch (kind) {
            case 0:
                final PosterBookmarkItem pbitem = (PosterBookmarkItem)element;
                items.add(index, pbitem.poster);
                return;
            default:
                final Presenter pitem = (Presenter)element;
                items.add(index, pitem.getPresenterData());
                return;
        }
    }

    /**
     * Bulk adds throw for both kinds. Only add(element) and add(index, element) store rows.
     */
    @Override
    public final boolean addAll(int index, Collection c) {
        switch (kind) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void clear() {
        switch (kind) {
            case 0:
                items.clear();
                break;
            default:
                items.clear();
                break;
        }
    }

    /**
     * Unwraps the argument and searches items for its row, so equality is that of the row type. An
     * argument of the wrong wrapper type throws ClassCastException rather than returning false.
     */
    @Override
    public final boolean contains(Object element) {
        switch (kind) {
            case 0:
                final PosterBookmarkItem pbitem = (PosterBookmarkItem)element;
                return items.contains(pbitem.poster);
            default:
                final Presenter pitem = (Presenter)element;
                return items.contains(pitem.getPresenterData());
        }
    }

    @Override
    public final boolean containsAll(Collection c) {
        switch (kind) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Each call builds a fresh wrapper, so two get calls for one index return different objects
     * around the same row. Comparisons therefore go by the row, as contains, indexOf and remove
     * do.
     */
    @Override
    public final Object get(int index) {
        switch (kind) {
            case 0:
                return new PosterBookmarkItem((PosterData)items.get(index), conference);
            default:
                return new Presenter((PresenterData)items.get(index), conference);
        }
    }

    @Override
    public final int indexOf(Object o) {
        switch (kind) {
            case 0:
                PosterBookmarkItem pbitem = (PosterBookmarkItem)o;
                return items.indexOf(pbitem.poster);
            default:
                Presenter pitem = (Presenter)o;
                return items.indexOf(pitem.getPresenterData());
        }
    }

    @Override
    public final boolean isEmpty() {
        switch (kind) {
            case 0:
                return items.isEmpty();
            default:
                return items.isEmpty();
        }
    }

    @Override
    public final int lastIndexOf(Object o) {
        switch (kind) {
            case 0:
                PosterBookmarkItem pbitem = (PosterBookmarkItem)o;
                return items.lastIndexOf(pbitem.poster);
            default:
                Presenter pitem = (Presenter)o;
                return items.lastIndexOf(pitem.getPresenterData());
        }
    }

    /**
     * Removes the row from items and returns a new wrapper around the removed row.
     */
    @Override
    public final Object remove(int index) {
        switch (kind) {
            case 0:
                return new PosterBookmarkItem((PosterData)items.remove(index), conference);
            default:
                return new Presenter((PresenterData)items.remove(index), conference);
        }
    }

    @Override
    public final boolean remove(Object o) {
        switch (kind) {
            case 0:
                PosterBookmarkItem pbitem = (PosterBookmarkItem)o;
                return items.remove(pbitem.poster);
            default:
                Presenter pitem = (Presenter)o;
                return items.remove(pitem.getPresenterData());
        }
    }

    /**
     * Returns the previous element, rewrapped, because items.set gives back the row it replaced.
     */
    @Override
    public final Object set(int index, Object element) {
        switch (kind) {
            case 0:
                final PosterBookmarkItem pbitem = (PosterBookmarkItem)element;
                return new PosterBookmarkItem((PosterData)items.set(index, pbitem.poster), conference);
            default:
                final Presenter pitem = (Presenter)element;
                return new Presenter((PresenterData)items.set(index, pitem.getPresenterData()), conference);
        }
    }

    @Override
    public final int size() {
        switch (kind) {
            case 0:
                return items.size();
            default:
                return items.size();
        }
    }

    /**
     * Appends the unwrapped row to items and returns whatever items.add returns.
     */
    @Override
    public final boolean add(Object element) {
        switch (kind) {
            case 0:
                final PosterBookmarkItem pbitem = (PosterBookmarkItem)element;
                return items.add(pbitem.poster);
            default:
                final Presenter pitem = (Presenter)element;
                return items.add(pitem.getPresenterData());
        }
    }

    @Override
    public final boolean addAll(Collection c) {
        switch (kind) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }
}
