/*
 * Handles taps on group rows of the navigation menu list, opening the tapped item's target and
 * closing the menu.
 */
package app.navigation;

import android.view.View;
import android.widget.ExpandableListView;

import nav.NavItem;

public final class GroupClickListener implements ExpandableListView.OnGroupClickListener {
   public final NavigationFragment fragment;

   public GroupClickListener(NavigationFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * Headers do nothing; returning false lets the list view apply its default group handling.
    */
   @Override
   public final boolean onGroupClick(ExpandableListView parent, View v, int position, long id) {
      NavItem item = (NavItem) fragment.items.get(position);
      boolean header = item.isHeader;
      if (!header) {
         item.listener.showIn(fragment.getActivity());
         // One back-stack pop closes the menu.
         fragment.popToRoot();
      }

      return false;
   }
}
