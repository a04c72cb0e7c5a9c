/*
 * Routes ViewPager2 page events by type, which also fixes what target must hold. Type 1 fans every
 * event out to an ArrayList of PageChangeCallback. Type 0 sends scroll-state and selection changes
 * to a FragmentMaxLifecycleEnforcer. Any other type only reacts to selection, handing the position
 * to an AttachmentGalleryActivity. The cast on target happens per event, so a target that does not
 * match its type fails with ClassCastException at the first event rather than at construction.
 */
package app.dispatch;

import io.getstream.chat.android.ui.feature.gallery.AttachmentGalleryActivity;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;

import pager.PageChangeCallback;

public final class CallbackDispatcher extends PageChangeCallback
{
    /**
     * Must be an ArrayList of PageChangeCallback for type 1 and a FragmentMaxLifecycleEnforcer for
     * type 0; any other type needs an AttachmentGalleryActivity.
     */
    public final Object target;
    public final int type;
    
    public CallbackDispatcher(final Object target, final int type) {
        this.type = type;
        this.target = target;
    }
    
    // Fans every event out to a list of registered callbacks.
    public CallbackDispatcher() {
        this.type = 1;
        // The list starts empty, so every dispatch is a no-op until callbacks are put into target.
        this.target = new ArrayList(3);
    }
    
    @Override
    public void onPageScrollStateChanged(final int state) {
        final int type = this.type;
        final Object target = this.target;
        switch (type) {
            case 1: {
                try {
                    // ArrayList iterators are fail-fast, so a callback that adds or removes a
                    // callback during the loop makes next() throw ConcurrentModificationException,
                    // which is rewrapped below.
                    final Iterator iterator = ((ArrayList)target).iterator();
                    while (iterator.hasNext()) {
                        ((PageChangeCallback)iterator.next()).onPageScrollStateChanged(state);
                    }
                }
                catch (final ConcurrentModificationException ex) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", ex);
                }
                break;
            }
            case 0: {
                ((FragmentMaxLifecycleEnforcer)target).updateFragmentMaxLifecycle(false);
                break;
            }
        }
    }
    
    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        // Scroll offsets matter only for fan-out; type 0 and all other types ignore them.
        if (this.type != 1) {
            return;
        }
        try {
            final Iterator iterator = ((ArrayList)this.target).iterator();
            while (iterator.hasNext()) {
                ((PageChangeCallback)iterator.next()).onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }
        catch (final ConcurrentModificationException ex) {
            throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", ex);
        }
    }
    
    @Override
    public final void onPageSelected(final int position) {
        final int type = this.type;
        final Object target = this.target;
        switch (type) {
            default: {
                final AttachmentGalleryActivity activity = (AttachmentGalleryActivity)target;
                final int ignored = AttachmentGalleryActivity.q0;
                // Receives the newly selected page index unchanged.
                activity.E(position);
                break;
            }
            case 1: {
                try {
                    final Iterator iterator = ((ArrayList)target).iterator();
                    while (iterator.hasNext()) {
                        ((PageChangeCallback)iterator.next()).onPageSelected(position);
                    }
                }
                catch (final ConcurrentModificationException ex) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", ex);
                }
                break;
            }
            case 0: {
                ((FragmentMaxLifecycleEnforcer)target).updateFragmentMaxLifecycle(false);
                break;
            }
        }
    }
}
