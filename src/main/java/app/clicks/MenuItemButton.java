/*
 * Secondary menu entry whose whole behaviour is chosen by one integer type fixed at construction.
 * Its accessibility text, icon, default click listener and disabled state each switch on that
 * type. Most of these read fields inherited from the base item, such as menuButton, presentation,
 * conference, accountDetails, shareable and navigator. Those fields must be filled before the menu
 * asks for them. The four switches are kept in step: a type code means the same entry in each one,
 * so adding or renumbering a type needs a change in every switch.
 */
package app.clicks;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import app.support.AccessChecker;
import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.bitly.Shareable;
import com.twitter.sdk.android.tweetui.StringUtils;

public final class MenuItemButton extends SecondaryMenuItemBase {
   /**
    * Codes 0 to 28 have their own cases. Any other value, including negatives, reaches the default
    * branch of each switch.
    */
   public final int type;

   public MenuItemButton(int type) {
      this.type = type;
   }

   /**
    * Returns the spoken label for this entry. Most types read a string resource from the given
    * context. Types 0 and 5 instead use the menu button's accessibility label, so menuButton must
    * be set for them.
    */
   @Override
   public final CharSequence getContentDescription(Context context) {
      Resources resources;
      String label;
      switch(this.type) {
      case 0:
         return this.menuButton.getAccessibilityLabel();
      case 1:
         return context.getResources().getString(R.string.handout);
      case 2:
         return context.getResources().getString(R.string.twitter_timeline);
      case 3:
         return context.getResources().getString(R.string.help);
      case 4:
         return context.getResources().getString(R.string.home);
      case 5:
         return this.menuButton.getAccessibilityLabel();
      case 6:
         return context.getResources().getString(R.string.itinerary_planner);
      case 7:
         // Types 7 to 13 tolerate a null context or null resources rather than failing.
         if(context == null) {
            label = null;
         } else {
            resources = context.getResources();
            if(resources == null) {
               label = null;
            } else {
               label = resources.getString(R.string.lead_engagement);
            }
         }

         // When the label is null, String.valueOf returns the four-character text "null" rather
         // than null.
         return String.valueOf(label);
      case 8:
         if(context == null) {
            label = null;
         } else {
            resources = context.getResources();
            if(resources == null) {
               label = null;
            } else {
               label = resources.getString(R.string.leads);
            }
         }

         return String.valueOf(label);
      case 9:
         if(context == null) {
            label = null;
         } else {
            resources = context.getResources();
            if(resources == null) {
               label = null;
            } else {
               label = resources.getString(R.string.lead_notes);
            }
         }

         return String.valueOf(label);
      case 10:
         if(context == null) {
            label = null;
         } else {
            resources = context.getResources();
            if(resources == null) {
               label = null;
            } else {
               label = resources.getString(R.string.lead_profile);
            }
         }

         return String.valueOf(label);
      case 11:
         if(context == null) {
            label = null;
         } else {
            resources = context.getResources();
            if(resources == null) {
               label = null;
            } else {
               label = resources.getString(R.string.lead_questions);
            }
         }

         return String.valueOf(label);
      case 12:
         if(context == null) {
            label = null;
         } else {
            resources = context.getResources();
            if(resources == null) {
               label = null;
            } else {
               label = resources.getString(R.string.scanner);
            }
         }

         return String.valueOf(label);
      case 13:
         if(context == null) {
            label = null;
         } else {
            resources = context.getResources();
            if(resources == null) {
               label = null;
            } else {
               label = resources.getString(R.string.lead_tags);
            }
         }

         return String.valueOf(label);
      case 14:
         return context.getResources().getString(R.string.leaderboard);
      case 15:
         return context.getResources().getString(R.string.linked_in);
      case 16:
         return context.getResources().getString(R.string.liveStreamUrl);
      case 17:
         return context.getResources().getString(R.string.locate_booth);
      case 18:
         return context.getResources().getString(R.string.maps);
      case 19:
         return context.getResources().getString(R.string.materials);
      case 20:
         return context.getResources().getString(R.string.website);
      case 21:
         return context.getResources().getString(R.string.messages);
      case 22:
         return context.getResources().getString(R.string.more_info);
      case 23:
         return context.getResources().getString(R.string.my_schedule);
      case 24:
         return context.getResources().getString(R.string.my_summary);
      case 25:
         return context.getResources().getString(R.string.new_tasks);
      case 26:
         return context.getResources().getString(R.string.news);
      case 27:
         return context.getResources().getString(R.string.home);
      case 28:
         return context.getResources().getString(R.string.view_old_slides);
      // Any unknown type is described with the people list string.
      default:
         return context.getResources().getString(R.string.people_list);
      }
   }

   /**
    * Maps the type to a drawable resource id. Several types share an icon; for example, 6, 15, 22
    * and 23 all use the home drawable.
    */
   @Override
   public final int getIconResource() {
      int icon;
      switch(this.type) {
      case 0:
         // Type 0 returns 0 and type 2 returns -1 instead of a drawable id.
         icon = 0;
         return icon;
      case 1:
         icon = R.drawable.menu2iconhandout;
         return icon;
      case 2:
         icon = -1;
         return icon;
      case 3:
         icon = R.drawable.menu2iconhelp;
         return icon;
      case 4:
         icon = R.drawable.menu2iconhome;
         return icon;
      case 5:
         icon = R.drawable.ic_transparent;
         return icon;
      case 6:
         icon = R.drawable.home;
         return icon;
      case 7:
         icon = R.drawable.my_summary_lead_engagement;
         return icon;
      case 8:
         icon = R.drawable.ic_leads;
         return icon;
      case 9:
         icon = R.drawable.ic_leads;
         return icon;
      case 10:
         icon = R.drawable.people_lead_profile;
         return icon;
      case 11:
         icon = R.drawable.request_info_lead_questions;
         return icon;
      case 12:
         icon = R.drawable.scavengerhunt_qr;
         return icon;
      case 13:
         icon = R.drawable.visited_lead_actions;
         return icon;
      case 14:
         icon = R.drawable.scavengerhunt_leaderboard;
         return icon;
      case 15:
         icon = R.drawable.home;
         return icon;
      case 16:
         icon = R.drawable.menu2iconwebsite;
         return icon;
      case 17:
         icon = R.drawable.menu2iconlocatebooth;
         return icon;
      case 18:
         icon = R.drawable.menu2iconmaps;
         return icon;
      case 19:
         icon = R.drawable.menu2iconmaterials;
         return icon;
      case 20:
         icon = R.drawable.menu2iconwebsite;
         return icon;
      case 21:
         // For type 21, the messages icon is chosen only when a menu button exists and its label
         // equals the messages string, ignoring case. For example, a label of "MESSAGES" matches
         // "Messages". Any other label, or no button, gives the alternative icon.
         if(this.menuButton != null && this.getLabel().equalsIgnoreCase(this.activity.getString(R.string.messages))) {
            icon = R.drawable.ic_messages;
         } else {
            icon = R.drawable.menu2iconmessages;
         }

         return icon;
      case 22:
         icon = R.drawable.home;
         return icon;
      case 23:
         icon = R.drawable.home;
         return icon;
      case 24:
         icon = R.drawable.menu2iconmysummary;
         return icon;
      case 25:
         icon = R.drawable.scavengerhunt_new;
         return icon;
      case 26:
         icon = R.drawable.menu2news;
         return icon;
      case 27:
         icon = R.drawable.menu2iconhome;
         return icon;
      case 28:
         icon = R.drawable.menu2iconoldslidesgrey;
         return icon;
      default:
         icon = R.drawable.home;
         return icon;
      }
   }

   /**
    * Builds the listener used when no other is supplied. Listeners that act on this entry's data
    * receive this item, and the rest are built without arguments.
    */
   @Override
   public final View.OnClickListener createDefaultClickListener() {
      Object listener;
      switch(this.type) {
      case 0:
         listener = new GrabBagClickListener(this);
         return (View.OnClickListener)listener;
      case 1:
         listener = new HandoutClickListener(this);
         return (View.OnClickListener)listener;
      case 2:
         listener = new HashtagClickListener(this);
         return (View.OnClickListener)listener;
      case 3:
         listener = new HelpClickListener();
         return (View.OnClickListener)listener;
      case 4:
         listener = new HelpClickListener2();
         return (View.OnClickListener)listener;
      case 5:
         listener = new MoreInfoClickListener(this);
         return (View.OnClickListener)listener;
      case 6:
         listener = new ExhibitorsClickListener();
         return (View.OnClickListener)listener;
      case 7:
         // Types 7 to 13 all use MenuClickListener with an argument equal to the type minus five.
         // For example, type 9 passes 4 and type 13 passes 8.
         byte leadType = 2;
         listener = new MenuClickListener(leadType);
         return (View.OnClickListener)listener;
      case 8:
         listener = new MenuClickListener(3);
         return (View.OnClickListener)listener;
      case 9:
         listener = new MenuClickListener(4);
         return (View.OnClickListener)listener;
      case 10:
         listener = new MenuClickListener(5);
         return (View.OnClickListener)listener;
      case 11:
         listener = new MenuClickListener(6);
         return (View.OnClickListener)listener;
      case 12:
         listener = new MenuClickListener(7);
         return (View.OnClickListener)listener;
      case 13:
         listener = new MenuClickListener(8);
         return (View.OnClickListener)listener;
      case 14:
         listener = new TaskSearchClickListener(this);
         return (View.OnClickListener)listener;
      case 15:
         listener = new LinkedInClickListener(this);
         return (View.OnClickListener)listener;
      case 16:
         // Type 16 passes this item together with the number 17.
         listener = new androidx.media3.ui.MultiClickListener(this, 17);
         return (View.OnClickListener)listener;
      case 17:
         listener = new ExhibitorMapClickListener(this);
         return (View.OnClickListener)listener;
      case 18:
         listener = new MapTraverseClickListener();
         return (View.OnClickListener)listener;
      case 19:
         listener = new PresentationUrlClickListener(this);
         return (View.OnClickListener)listener;
      case 20:
         listener = new WebsiteLinkClickListener(this);
         return (View.OnClickListener)listener;
      case 21:
         listener = new CodeActionClickListener(this);
         return (View.OnClickListener)listener;
      case 22:
         listener = new EventInfoClickListener();
         return (View.OnClickListener)listener;
      case 23:
         listener = new MySearchClickListener();
         return (View.OnClickListener)listener;
      case 24:
         listener = new NotesSummaryClickListener(this);
         return (View.OnClickListener)listener;
      case 25:
         listener = new ScheduleClickListener2(this);
         return (View.OnClickListener)listener;
      case 26:
         listener = new NewsSearchClickListener();
         return (View.OnClickListener)listener;
      case 27:
         listener = new HelpClickListener3();
         return (View.OnClickListener)listener;
      case 28:
         listener = new PresenterListClickListener(this);
         return (View.OnClickListener)listener;
      default:
         // Any type outside 0 to 28 gets an AgendaClickListener.
         listener = new AgendaClickListener();
         return (View.OnClickListener)listener;
      }
   }

   /**
    * Decides per type whether the entry is disabled. Types without a case defer to the base class.
    */
   @Override
   public boolean isDisabled() {
      switch(this.type) {
      case 1:
         // Type 1 dereferences presentation, so it must be set.
         return !this.presentation.hasPdfAccess();
      case 2:
         // Type 2 is disabled when imageBaseUrl is null or empty, and type 15 when displayName is.
         return !StringUtils.isNotEmpty(this.imageBaseUrl);
      case 15:
         return !StringUtils.isNotEmpty(this.displayName);
      case 20:
         // Type 20 is disabled for the account role "7".
         return "7".equals(this.accountDetails.getRole());
      case 21:
         // Type 21 is disabled when a navigator is set and the account share flag is not true.
         // When the navigator is null or the flag is true, it is disabled only if the shareable's
         // data id equals the conference account id; a null shareable or a null id leaves it
         // enabled.
         if(this.navigator == null || StringUtils.isTrue(this.accountDetails.getAccountShareFlag())) {
            Shareable shareable = this.shareable;
            // Only shown when the shared item belongs to the current account
            if(shareable == null || shareable.getDataId() == null || !shareable.getDataId().equals(this.conference.getAccount().getAccountID())) {
               return false;
            }
         }

         return true;
      case 28:
         // Type 28 is disabled when AccessChecker refuses slide viewing for this account, config
         // and presentation.
         return !AccessChecker.canViewSlides(this.conference.getAccount(), this.conference.getConfig(), this.presentation);
      default:
         return super.isDisabled();
      }
   }
}
