/*
 * Observes adapter data changes in one of two modes chosen by type. Type 0 turns every change,
 * whatever its positions or payload, into a forced FragmentMaxLifecycleEnforcer update. Any other
 * type drives a RecyclerView: range changes are queued as ops in its AdapterHelper, and only the
 * first pending op schedules a refresh through scheduleUpdate. onStateChanged acts only for type
 * 0.
 */
package app.dispatch;

import androidx.core.view.f1_2;
import androidx.recyclerview.widget.AdapterHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.WeakHashMap;

import app.chatlist.AdapterChangeObserver;
import app.chatlist.PlayerCompletionListener;

public final class PagerDataObserver extends AdapterChangeObserver
{
    public final int type;
    /**
     * A FragmentMaxLifecycleEnforcer for type 0, a RecyclerView for any other type.
     */
    public final Object target;

	public PagerDataObserver(final Object target, final int type) {
        this.type = type;
        this.target = target;
    }

	@Override
    public final void onChanged() {
        switch (this.type) {
            default: {
                final RecyclerView recyclerView = (RecyclerView)this.target;
                recyclerView.k(null);
                recyclerView.I0.f = true;
                recyclerView.a0(true);
                // Unlike the range methods, no op is queued here, and layout is requested only
                // when r.g() returns false.
                if (!recyclerView.r.g()) {
                    recyclerView.requestLayout();
                    break;
                }
                break;
            }
            case 0: {
                ((FragmentMaxLifecycleEnforcer)target).updateFragmentMaxLifecycle(true);
                break;
            }
        }
    }

	@Override
    public void onStateChanged() {
        // Other types ignore this notification.
        switch (this.type) {
            case 0: {
                this.onChanged();
                break;
            }
        }
    }

	@Override
    public final void onItemRangeChanged(final Object payload, final int positionStart, final int itemCount) {
        switch (this.type) {
            default: {
                final RecyclerView recyclerView = (RecyclerView)this.target;
                recyclerView.k(null);
                final AdapterHelper r = recyclerView.r;
                final ArrayList b = r.b;
                // k(null) has already run, but a count below 1 queues nothing, e.g. itemCount 0
                // returns here.
                if (itemCount < 1) {
                    return;
                }
                // Queue the update op; the first pending one schedules a layout pass.
                b.add(r.h(4, payload, positionStart, itemCount));
                // Each range method ORs the same code it gives h into r.f: 4 for changes, 1 for
                // inserts, 2 for removals, 8 for moves.
                r.f |= 0x4;
                // Two changes before the next layout leave b at size 2, and only the first of them
                // called scheduleUpdate.
                if (b.size() == 1) {
                    this.scheduleUpdate();
                    break;
                }
                break;
            }
            case 0: {
                this.onChanged();
                break;
            }
        }
    }
    
    @Override
    public final void onItemRangeInserted(final int positionStart, final int itemCount) {
        switch (this.type) {
            case 0: {
                this.onChanged();
                break;
            }
            default: {
                final RecyclerView recyclerView = (RecyclerView)this.target;
                recyclerView.k(null);
                final AdapterHelper r = recyclerView.r;
                final ArrayList b = r.b;
                if (itemCount < 1) {
                    return;
                }
                b.add(r.h(1, null, positionStart, itemCount));
                r.f |= 0x1;
                if (b.size() == 1) {
                    this.scheduleUpdate();
                    break;
                }
                break;
            }
        }
    }
    
    @Override
    public final void onItemRangeMoved(final int fromPosition, final int toPosition) {
        switch (this.type) {
            default: {
                final RecyclerView recyclerView = (RecyclerView)this.target;
                recyclerView.k(null);
                final AdapterHelper r = recyclerView.r;
                final ArrayList b = r.b;
                // Moving an item onto its own position is dropped; otherwise h gets the two
                // positions where the other methods pass start and count.
                if (fromPosition == toPosition) {
                    return;
                }
                b.add(r.h(8, null, fromPosition, toPosition));
                r.f |= 0x8;
                if (b.size() == 1) {
                    this.scheduleUpdate();
                    break;
                }
                break;
            }
            case 0: {
                this.onChanged();
                break;
            }
        }
    }
    
    @Override
    public final void onItemRangeRemoved(final int positionStart, final int itemCount) {
        switch (this.type) {
            default: {
                final RecyclerView recyclerView = (RecyclerView)this.target;
                recyclerView.k(null);
                final AdapterHelper r = recyclerView.r;
                final ArrayList b = r.b;
                if (itemCount < 1) {
                    return;
                }
                b.add(r.h(2, null, positionStart, itemCount));
                r.f |= 0x2;
                if (b.size() == 1) {
                    this.scheduleUpdate();
                    break;
                }
                break;
            }
            case 0: {
                this.onChanged();
                break;
            }
        }
    }
    
    /**
     * Casts target to RecyclerView, so it is reached only from the non-zero-type branches. When
     * c1, U and T are all true, x is posted for the next animation frame; otherwise e0 is set and
     * a layout is requested.
     */
    public void scheduleUpdate() {
        final RecyclerView recyclerView = (RecyclerView)this.target;
        if (RecyclerView.c1 && recyclerView.U && recyclerView.T) {
            final PlayerCompletionListener x = recyclerView.x;
            final WeakHashMap viewMap = f1_2.a;
            recyclerView.postOnAnimation(x);
        }
        else {
            recyclerView.e0 = true;
            recyclerView.requestLayout();
        }
    }
}
