/*
 * Reacts to a tap on a child row of an expandable list in one of two ways, chosen by kind. For
 * kind 0 the source is a UniversalSearchActivity. The tapped group's LabelInfo index says which
 * sort of search result the row holds. The row object is then opened in its detail screen through
 * ActivityLauncher, through ActivityRouter, or through a direct Intent carrying an id extra. Any
 * other kind treats the source as a NavigationFragment.
 */
package app.slideshow;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import nav.NavItem;
import app.navigation.ActivityLauncher;
import app.navigation.NavigationFragment;
import app.routing.ActivityRouter;
import com.velnevio.mydefaultpname.UniversalSearchActivity;
import com.velnevio.mydefaultpname.activities.ActivityType;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.milaro.MilaRoActivity;
import com.velnevio.mydefaultpname.attendees.AttendeeData;
import com.velnevio.mydefaultpname.attendees.AttendeeDetailsActivity;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.staff.BoothStaffItem;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorStaffDisplayActivity;
import com.velnevio.mydefaultpname.documents.DocumentData;
import com.velnevio.mydefaultpname.documents.DocumentDetailsActivity;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presenters.PosterPresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.team_members.TeamMember;
import com.velnevio.mydefaultpname.team_members.ui.TeamMemberDetailsActivity;
import com.velnevio.mydefaultpname.whoswho.WhoData;
import com.velnevio.mydefaultpname.whoswho.ui.WhoDetailsActivity;
import ui.view.LabelInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class SearchResultChildClickListener implements ExpandableListView.OnChildClickListener {
    public final int kind;
    /**
     * Held as Object because its type depends on kind; a source that does not match kind fails its
     * cast in onChildClick with ClassCastException.
     */
    public final Object source;

    public SearchResultChildClickListener(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        switch (kind) {
            case 0:
                UniversalSearchActivity activity = (UniversalSearchActivity) source;
                int index = ((LabelInfo) activity.sectionList.get(groupPosition)).index;
                // sectionItems is looked up with the sectionList entry itself as the key, and
                // childPosition then indexes that section's list.
                Object obj = ((List) activity.sectionItems.get(activity.sectionList.get(groupPosition))).get(childPosition);
                // Any index without a case below, such as 11 or 13, opens nothing and still
                // returns false.
                switch (index) {
                    // Presentations, presenters and poster presenters are opened by their id,
                    // while posters are passed whole to ActivityLauncher.openPoster.
                    case 1:
                        ActivityLauncher.openPresentation(activity, ((PresentationData) obj).getId());
                        break;
                    case 2:
                        ActivityLauncher.openPresenter(activity, ((PresenterData) obj).getId());
                        break;
                    case 3:
                        ActivityLauncher.openPoster(activity, (PosterData) obj);
                        break;
                    case 4:
                        ActivityLauncher.openPosterPresenter(activity, ((PosterPresenterData) obj).getHarvesterId());
                        break;
                    case 5:
                        BoothData data = (BoothData) obj;
                        Bundle intentArguments = new Bundle();
                        intentArguments.putString("boothId", data.getBoothID());
                        // The exhibitor hub is reached through ActivityRouter, with the booth id
                        // in a Bundle under boothId, not through a direct Intent.
                        activity.startActivity(ActivityRouter.createIntent(activity, ActivityType.EXHIBITOR_HUB, intentArguments));
                        break;
                    case 6:
                        ActivityLauncher.openAppUser(activity, (AppUser) obj);
                        break;
                    case 7:
                        AttendeeData attendeeData = (AttendeeData) obj;
                        Intent attendeeIntent = new Intent(activity, AttendeeDetailsActivity.class);
                        // The whole attendee object goes in as an extra, so AttendeeData must be a
                        // type that an Intent extra overload accepts.
                        attendeeIntent.putExtra("attendeeData", attendeeData);
                        activity.startActivity(attendeeIntent);
                        break;
                    case 8:
                        // Who's who entries, documents and team members are each opened by a
                        // direct Intent that carries only their id string.
                        String whoId = ((WhoData) obj).getWhoID();
                        Intent intent = new Intent(activity, WhoDetailsActivity.class);
                        intent.putExtra("whoId", whoId);
                        activity.startActivity(intent);
                        break;
                    case 9:
                        String documentId = ((DocumentData) obj).getId();
                        Intent documentIntent = new Intent(activity, DocumentDetailsActivity.class);
                        documentIntent.putExtra("documentId", documentId);
                        activity.startActivity(documentIntent);
                        break;
                    case 10:
                        String teamMemberId = ((TeamMember) obj).getTeamMemberId();
                        Intent intentTM = new Intent(activity, TeamMemberDetailsActivity.class);
                        intentTM.putExtra("teamMemberId", teamMemberId);
                        activity.startActivity(intentTM);
                        break;
                    // Index 12 also holds PresentationData but opens the session view through
                    // ActivityLauncher.openScreen with 9. It passes a map of the session id, the
                    // date, and the title under sessionName.
                    case 12:
                        HashMap map = new HashMap<>();
                        PresentationData presentation = (PresentationData) obj;
                        map.put("sessionId", presentation.getSessionID());
                        map.put("date", presentation.getDate());
                        map.put("sessionName", presentation.getTitle());
                        ActivityLauncher.openScreen(activity, 9, map);
                        break;
                    case 14:
                        BoothStaffItem staffItem = (BoothStaffItem) obj;
                        Bundle staffArguments = new Bundle();
                        // A staff item goes by its integer id, under boothstaffid, to the
                        // EXHIBITOR_STAFF route.
                        staffArguments.putInt("boothstaffid", staffItem.getId());
                        activity.startActivity(ActivityRouter.createIntent(activity, ActivityType.EXHIBITOR_STAFF, staffArguments));
                        break;
                    case 15:
                        LeadEntity lead = (LeadEntity) obj;
                        Intent leadIntent = new Intent(activity, MilaRoActivity.class);
                        String leadAccountID = lead.getAccountID();
                        // A lead without an account id throws NullPointerException here, before
                        // any activity starts.
                        Objects.requireNonNull(leadAccountID);
                        leadIntent.putExtra("LeadAccountID", leadAccountID);
                        activity.startActivity(leadIntent);
                        break;
                }

                // Returns false for kind 0 even after a screen has been opened, so the list does
                // not report the click as handled.
                return false;
            default:
                NavigationFragment navFragment = (NavigationFragment) source;
                NavItem groupItem = (NavItem) navFragment.items.get(groupPosition);
                // Every kind other than 0 reports the click as handled.
                return true;
        }
    }
}
