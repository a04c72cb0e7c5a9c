/*
 * Waits for one specific fragment's view to be created, then unregisters itself and hands that
 * view and the stored container to FrameAttacher.addViewToContainer.
 */
package app.dispatch;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class ViewDestroyCallback extends FragmentManager.FragmentLifecycleCallbacks
{
    public final Fragment fragment;
    public final FrameLayout container;
    
    public ViewDestroyCallback(final FrameAttacher adapter, final Fragment fragment, final FrameLayout container) {
        this.fragment = fragment;
        this.container = container;
    }
    
    @Override
    public final void onFragmentViewCreated(final FragmentManager fragmentManager, final Fragment createdFragment, final View view, final Bundle savedInstanceState) {
        // Views of other fragments are ignored, and the callback stays registered until its own
        // fragment's view appears.
        if (createdFragment == this.fragment) {
            fragmentManager.unregisterFragmentLifecycleCallbacks(this);
            FrameAttacher.addViewToContainer(view, this.container);
        }
    }
}
