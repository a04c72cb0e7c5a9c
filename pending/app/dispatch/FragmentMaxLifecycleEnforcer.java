/*
 * Caps every added fragment held by the adapter at STARTED except the one for the pager's current
 * page, which is allowed to reach RESUMED; menu visibility is switched to match.
 * CallbackDispatcher of type 0 calls updateFragmentMaxLifecycle(false) on page events, and
 * PagerDataObserver of type 0 calls it with true on data changes. currentItemId remembers the last
 * page handled, so non-forced calls for the same page do nothing. viewPager must be set before the
 * first call because it is read unconditionally.
 */
package app.dispatch;

import android.view.ViewParent;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import collection.LongSparseMap;
import unnamed.NumberFormatter;
import listener.PagerListener;

public final class FragmentMaxLifecycleEnforcer
{
   	/**
   	 * Source of the fragments map keyed by item id, the FragmentManager that runs the transaction
   	 * and the dispatch handler whose listeners are checked.
   	 */
   	public final FrameAttacher adapter;
    public PagerDataObserver dataObserver;
    public CallbackDispatcher callbackDispatcher;
    public PagerListener listener;
    public ViewPager2 viewPager;
    /**
     * -1 matches no page position, so the first call runs even when force is false.
     */
    public long currentItemId;
    
    public FragmentMaxLifecycleEnforcer(final FrameAttacher adapter) {
        this.adapter = adapter;
        this.currentItemId = -1L;
    }
    
    /**
     * Only a direct ViewPager2 parent is accepted; any other parent, including null, throws with
     * that parent in the message.
     */
    public static ViewPager2 getViewPager(final RecyclerView recyclerView) {
        final ViewParent parent = recyclerView.getParent();
        if (parent instanceof ViewPager2) {
            return (ViewPager2)parent;
        }
        throw new IllegalStateException("Expected ViewPager2 instance. Got: " + parent);
    }
    
    public final void updateFragmentMaxLifecycle(final boolean force) {
        final FrameAttacher adapter = this.adapter;
        final DispatchHandler dispatchHandler = adapter.dispatchHandler;
        final LongSparseMap fragments = adapter.fragments;
        final FragmentManager fragmentManager = adapter.fragmentManager;
        if (fragmentManager.P() || this.viewPager.H.f != 0) {
            return;
        }
        // Nothing is done with no fragments, an empty adapter, or a position at or past the item
        // count, e.g. position 5 with 5 items.
        if (fragments.size() == 0) {
            return;
        }
        if (adapter.getItemCount() != 0) {
            final int currentItem = this.viewPager.o;
            if (currentItem >= adapter.getItemCount()) {
                return;
            }
            // The page position itself is the key into fragments, e.g. position 2 looks up key 2L.
            final long itemId = currentItem;
            // Forced calls skip this check, so data changes rerun the update even on the same
            // page.
            if (itemId == this.currentItemId && !force) {
                return;
            }
            final Fragment currentFragment = (Fragment)fragments.get(itemId);
            // If the current page has no added fragment, currentItemId stays as it was, so a later
            // call tries again.
            if (currentFragment != null) {
                if (currentFragment.isAdded()) {
                    // Recorded before the loop because the loop compares each key against it.
                    this.currentItemId = itemId;
                    final BackStackRecord transaction = new BackStackRecord(fragmentManager);
                    final ArrayList callbackLists = new ArrayList();
                    Object primaryFragment = null;
                    // Fragments that are not added are skipped entirely: neither capped nor given
                    // a menu visibility.
                    for (int i = 0; i < fragments.size(); ++i) {
                        final long key = fragments.keyAt(i);
                        final Fragment fragment = (Fragment)fragments.valueAt(i);
                        if (fragment.isAdded()) {
                            if (key != this.currentItemId) {
                                transaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED);
                                final ArrayList callbacks = new ArrayList();
                                // Each capped fragment adds an empty list only when
                                // dispatchHandler.listeners is empty; any listener present ends in
                                // the exception from NumberFormatter.unexpectedElement.
                                final Iterator iterator = ((CopyOnWriteArrayList)dispatchHandler.listeners).iterator();
                                if (!iterator.hasNext()) {
                                    callbackLists.add(callbacks);
                                }
                                else {
                                    throw NumberFormatter.unexpectedElement(iterator);
                                }
                            }
                            else {
                                primaryFragment = fragment;
                            }
                            fragment.setMenuVisibility(key == this.currentItemId);
                        }
                    }
                    // The RESUMED cap for the current fragment is queued after all STARTED caps.
                    if (primaryFragment != null) {
                        transaction.setMaxLifecycle((Fragment)primaryFragment, Lifecycle.State.RESUMED);
                        final ArrayList callbacks = new ArrayList();
                        final Iterator iterator = ((CopyOnWriteArrayList)dispatchHandler.listeners).iterator();
                        if (!iterator.hasNext()) {
                            callbackLists.add(callbacks);
                        }
                        else {
                            throw NumberFormatter.unexpectedElement(iterator);
                        }
                    }
                    // If transaction.a is empty, nothing runs and the collected lists are dropped.
                    if (transaction.a.isEmpty()) {
                        return;
                    }
                    // Run the transaction right away without adding it to the back stack.
                    if (transaction.g) {
                        throw new IllegalStateException("This transaction is already being added to the back stack");
                    }
                    transaction.h = false;
                    transaction.r.A(transaction, false);
                    // Reversing means the current fragment's list comes first, followed by the
                    // others in reverse map order.
                    Collections.reverse(callbackLists);
                    final Iterator pending = callbackLists.iterator();
                    while (pending.hasNext()) {
                        // Each list is built empty above, so assertEmpty receives only empty lists
                        // here.
                        DispatchHandler.assertEmpty((List)pending.next());
                    }
                }
            }
        }
    }
}
