/*
 * List view of Presentation over a backing List of PresentationData rows for one Conference.
 * Writes and equality lookups unwrap each Presentation to its PresentationData. Reads wrap the
 * stored row in a new Presentation on every call, so two get calls for the same index return
 * different objects over the same row. FavoriteBookmarkHelper also reads the public
 * presentationData field directly.
 */
package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.conference.Conference;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class PresentationList extends AbstractList<Presentation>
{
    public final Conference conference;
    /**
     * Backing rows. The second constructor stores the caller's list itself, so changes made
     * through this view show in that list and the other way round.
     */
    public List<PresentationData> presentationData = null;

    public PresentationList(Conference conference)
    {
        this.conference = conference;
        presentationData = new ArrayList<PresentationData>();
    }

    public PresentationList(List<PresentationData> data, Conference conference)
    {
        this.presentationData = data;
        this.conference = conference;
    }

    @Override
    public void add(int index, Presentation element)
    {
        presentationData.add(index, element.getPresentationData());
    }

    @Override
    public boolean add(Presentation e)
    {
        return presentationData.add(e.getPresentationData());
    }

    @Override
    public boolean addAll(Collection<? extends Presentation> c)
    {
        PresentationData data;
        // The add runs as the loop's update step, after each element's row is read from its
        // presentation field. The method returns true even for an empty collection.
        for (Iterator iterator = c.iterator(); iterator.hasNext(); presentationData.add(data))
        {
            Presentation e = (Presentation) iterator.next();
            data = e.presentation;
        }

        return true;
    }

    @Override
    public boolean addAll(int index, Collection<? extends Presentation> c)
    {
        // Inserting a collection at an index is not supported; addAll(Collection) appends instead.
        throw new UnsupportedOperationException();
    }

    @Override
    public Presentation get(int location)
    {
        // Index rules are those of the backing list, which throws for an index out of range.
        PresentationData data = presentationData
                .get(location);
        return new Presentation(data, conference);
    }


    @Override
    public void clear()
    {
        presentationData.clear();
    }

    /**
     * contains, indexOf, lastIndexOf and remove(Object) cast their argument to Presentation, so
     * any other type throws ClassCastException. They match rows by PresentationData equals.
     */
    @Override
    public boolean contains(Object object)
    {
        PresentationData data = ((Presentation) object).getPresentationData();
        return presentationData.contains(data);
    }

    @Override
    public boolean containsAll(Collection c)
    {
        // Not supported, so containsAll cannot be used on this view.
        throw new UnsupportedOperationException();
    }

    @Override
    public int indexOf(Object object)
    {
        PresentationData data = ((Presentation) object).getPresentationData();
        return presentationData.indexOf(data);
    }

    @Override
    public boolean isEmpty()
    {
        return presentationData.isEmpty();
    }

    @Override
    public int lastIndexOf(Object object)
    {
        PresentationData data = ((Presentation) object).getPresentationData();
        return presentationData.lastIndexOf(data);
    }

    @Override
    public Presentation remove(int location)
    {
        // Returns a fresh wrapper of the removed row. Example: remove(0) on rows [A, B] leaves [B]
        // and returns a Presentation over A.
        return new Presentation(presentationData.remove(location), conference);
    }

    @Override
    public boolean remove(Object object)
    {
        PresentationData data = ((Presentation) object).getPresentationData();
        return presentationData.remove(data);
    }

    @Override
    public Presentation set(int location, Presentation object)
    {
        PresentationData data = object.getPresentationData();
        // Like List.set, returns the previous element, wrapped as a new Presentation over the
        // replaced row.
        return new Presentation(presentationData.set(location, data),
                                conference);
    }

    @Override
    public int size()
    {
        return presentationData.size();
    }

}
