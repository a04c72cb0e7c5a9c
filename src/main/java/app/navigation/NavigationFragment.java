/*
 * Shows the navigation menu as an expandable list: onCreate resolves the event's config and
 * labels, getSearchResults rebuilds the shared items list, and showResults binds that list to a
 * new adapter with click listeners. The options menu is rebuilt from its own resource, trimmed by
 * config flags and tinted, and each selection pops the back stack to close the menu.
 */
package app.navigation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import androidx.fragment.app.FragmentManager;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.actionbar.fragments.SearchableListFragment;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.config.EventJson;
import com.velnevio.mydefaultpname.home.BrickWallActivity;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;
import com.twitter.sdk.android.tweetui.StringUtils;

import app.database.EntityDatabaseHelper;
import app.slideshow.SearchResultChildClickListener;
import labels.LabelProvider;
import nav.ConferenceNavItem;
import nav.NavExpandableAdapter;
import nav.NavHeaderItem;
import nav.NavItem;
import touch.FragmentTouchListener;

import java.util.ArrayList;
import java.util.List;

public class NavigationFragment extends SearchableListFragment {
   /**
    * Both loaders are created in onCreate; getSearchResults depends on menuLoader, config and
    * labelProvider already being set.
    */
   public EntityDatabaseHelper menuLoader = null;
   public EntityDatabaseHelper configLoader = null;
   public NavExpandableAdapter adapter = null;
   public LabelProvider labelProvider = null;
   /**
    * One list instance is cleared and refilled on each search and handed to the adapter, so
    * GroupClickListener's positions index the rows shown.
    */
   public final ArrayList items = new ArrayList();
   public ConfigInfo config = null;

   @Override
   public final String getScreenTitle() {
      return FragmentType.NAVIGATION_FRAG.getName();
   }

   @Override
   public final int getLayoutId() {
      return R.layout.navigation_frag;
   }

   @Override
   public final void setupViews() {
   }

   @Override
   public final List getSearchResults(CharSequence query) {
      this.items.clear();
      PresentationSearchCriteria criteria = new PresentationSearchCriteria();
      this.menuLoader.query(criteria);
      // Hamburger labels are one string joined by "@@@"; the third part names the conference
      // entry, e.g. "Home@@@Info@@@ Refresh " gives "Refresh" after trim.
      String[] hamburgerLabels = this.getConference().getConfig().getHamburgerLabels().split("@@@");
      EventJson eventJson = this.config.getEventJson();
      ArrayList list = this.items;
      // Label ids are looked up in the config's labels; the first row is a non-clickable header.
      NavItem headerItem = new NavItem(this.labelProvider.getLabel(42));
      headerItem.isHeader = true;
      list.add(headerItem);
      list = this.items;
      NavItem actionItem = new NavHeaderItem(this.labelProvider.getLabel(37));
      actionItem.listener = NavHeaderItem.FACTORY;
      list.add(actionItem);
      String updateLabel = "";
      // With fewer than three parts the index throws, the exception is swallowed and the label
      // stays empty.
      try {
         updateLabel = hamburgerLabels[2].trim();
      } catch (Exception e) {
      }

      // The refresh-schedule wording is swapped for the update-event-content string so the entry
      // reads as a content update.
      if (updateLabel.equals(this.getString(R.string.refresh_schedule))) {
         updateLabel = this.getString(R.string.update_event_content);
      }

      // The conference entry appears only when the host is BrickWallActivity; showYourEvent
      // decides whether a second header comes before it, so other activities get just the first
      // header and action item.
      if (!eventJson.getHamburgerSettings().showYourEvent()) {
         if (this.getActivity() instanceof BrickWallActivity) {
            this.items.add(new ConferenceNavItem(updateLabel, this.getConference()));
         }
      } else if (this.getActivity() instanceof BrickWallActivity) {
         list = this.items;
         headerItem = new NavItem(this.labelProvider.getLabel(43));
         headerItem.isHeader = true;
         list.add(headerItem);
         this.items.add(new ConferenceNavItem(updateLabel, this.getConference()));
      }

      return this.items;
   }

   @Override
   public final boolean supportsBookmarks() {
      return false;
   }

   @Override
   public final boolean usesSearchBox() {
      return false;
   }

   @Override
   public final void onItemClick(AdapterView parent, View view, int position, long id) {
   }

   @Override
   public final void showResults(List results) {
      Context context = this.getActivity();
      NavExpandableAdapter navigationAdapter = new NavExpandableAdapter();
      // When results is the list from getSearchResults, the adapter shares it with items, so later
      // rebuilds change what the adapter holds.
      navigationAdapter.items = (ArrayList)results;
      navigationAdapter.inflater = (LayoutInflater)context.getSystemService("layout_inflater");
      this.adapter = navigationAdapter;
      ExpandableListView listView = (ExpandableListView)this.findViewInRoot(android.R.id.list);
      listView.setAdapter(this.adapter);
      listView.setOnChildClickListener(new SearchResultChildClickListener(this, 1));
      listView.setOnGroupClickListener(new GroupClickListener(this));
   }

   public final void popToRoot() {
      if (this.getActivity() != null) {
         FragmentManager fragmentManager = this.getActivity().getSupportFragmentManager();
         fragmentManager.popBackStack();
      }
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setHasOptionsMenu(true);
      this.configLoader = new EntityDatabaseHelper(this.getActivity().getApplicationContext(), 8);
      this.menuLoader = new EntityDatabaseHelper(this.getActivity().getApplicationContext(), 23);
      // The application-wide config is reused only when its event id matches this fragment's;
      // otherwise the config table is queried for the row with that appEventID.
      if (BelraRoApplication.getConfigInfo() != null && BelraRoApplication.getConfigInfo().getAppEventID().equals(this.getEventId2())) {
         this.config = BelraRoApplication.getConfigInfo();
      } else {
         PresentationSearchCriteria criteria = new PresentationSearchCriteria();
         criteria.putParam("appEventID", this.getEventId2());
         this.config = (ConfigInfo)this.configLoader.queryFirst(criteria);
      }

      // Must run after config is resolved, since the labels come from it.
      this.labelProvider = new LabelProvider(this.config.getLabels());
   }

   @Override
   public final void onDetach() {
      super.onDetach();
      // Invalidating the options menu after detaching lets the activity rebuild its own menu in
      // place of the one this fragment cleared and replaced.
      if (this.getActivity() != null) {
         this.getActivity().invalidateOptionsMenu();
      }

   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = super.onCreateView(inflater, container, savedInstanceState);
      view.findViewById(R.id.nav_frag_holder).setOnTouchListener(new FragmentTouchListener(this, 2));
      return view;
   }

   @Override
   public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      if (this.getActivity() != null) {
         // Clearing first removes items the activity already added, so only the navigation menu's
         // items remain.
         if (menu != null) {
            menu.clear();
         }

         inflater.inflate(R.menu.navigation, menu);
         MenuItem menuItem;
         // When the poster QR scanner flag is unset, the QR button is hidden and a spacer shown in
         // its place.
         if (StringUtils.isFlagUnset(this.getConference().getConfig().getPosterQRscanner())) {
            menuItem = menu.findItem(R.id.qr);
            if (menuItem != null) {
               menuItem.setVisible(false);
            }

            menuItem = menu.findItem(R.id.qr_spacer);
            if (menuItem != null) {
               menuItem.setVisible(true);
            }
         }

         if (!this.getConference().getConfig().isUniversalSearchEnabled()) {
            menuItem = menu.findItem(R.id.universal_search);
            if (menuItem != null) {
               menuItem.setVisible(false);
            }
         }

         // Icons use the config's navigation foreground color when one is set, else the default
         // action bar button color; an invalid color string makes parseColor throw.
         int defaultColor = this.getResources().getColor(R.color.ios_actionbar_button);
         int color = defaultColor;
         if (this.config != null) {
            color = defaultColor;
            if (StringUtils.isNotEmpty(this.config.getNavFgColor())) {
               color = Color.parseColor(this.config.getNavFgColor());
            }
         }

         for(int i = 0; i < menu.size(); ++i) {
            menuItem = menu.getItem(i);
            Drawable icon = menuItem.getIcon();
            if (icon != null) {
               // mutate() gives this icon its own state, so the tint doesn't change other users of
               // the same drawable.
               icon.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
               menuItem.setIcon(icon);
            }
         }
      }

   }

   @Override
   public final boolean onOptionsItemSelected(MenuItem item) {
      // Every selection pops the back stack to close the menu; only settings and home report the
      // event as handled, so other items fall through to other handlers.
      int itemId = item.getItemId();
      if (itemId == R.id.settings) {
         ActivityLauncher.openSettings(this.getActivity(), 0);
         popToRoot();
         return true;
      } else if (itemId == com.facebook.stetho.R.id.home) {
         ActivityLauncher.openHome(this.getActivity());
         popToRoot();
         return true;
      } else {
         popToRoot();
         return false;
      }
   }
}
