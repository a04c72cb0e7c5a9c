/*
 * Callback that displays some content inside a given fragment activity.
 */
package app.navigation;

import androidx.fragment.app.FragmentActivity;

public abstract interface FragmentListener {
   void showIn(FragmentActivity activity);
}
