package com.velnevio.mydefaultpname.team_members;

import com.twitter.sdk.android.tweetui.StringUtils;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncParam;

import app.database.EntityDatabaseHelper;
import app.sync2.BoothSyncer;
import bookmark.BookmarkItem;

/**
 * The bookmark of the team member a TeamMemberDetailsActivity shows (its detail menu's
 * DetailScreenState.sponsor): toggling flips the stored flag in [dao] and queues the "TeamMember"
 * sync record (PushSender kind 11 sends its params to the favourites push), its params saved
 * through the syncer's helpers as BoothSyncer does for booths.
 */
public final class TeamMemberBookmark implements BookmarkItem {

    public final TeamMember teamMember;
    public final EntityDatabaseHelper dao;
    public final BoothSyncer syncer;

    public TeamMemberBookmark(TeamMember teamMember, EntityDatabaseHelper dao, BoothSyncer syncer) {
        this.teamMember = teamMember;
        this.dao = dao;
        this.syncer = syncer;
    }

    @Override
    public boolean canToggle() {
        return false;
    }

    @Override
    public boolean isPastEvent() {
        return false;
    }

    @Override
    public boolean isBookmarked() {
        return StringUtils.isTrue(teamMember.getBookmarked());
    }

    @Override
    public void toggleBookmark() {
        teamMember.setBookmarked(isBookmarked() ? "0" : "1");
        dao.L(teamMember);
        AccountDetails account = syncer.accountDetails;
        SyncData syncData = new SyncData();
        syncData.setDataId(teamMember.getTeamMemberId());
        syncData.setDataType("TeamMember");
        // The parent row is saved before its params, which reference it.
        syncer.syncService.saveSyncData(syncData);
        syncer.databaseHelper.i(new SyncParam(syncData, "eventID", account.getAppEventID()));
        syncer.databaseHelper.i(new SyncParam(syncData, "accountID", account.getAccountID()));
        syncer.databaseHelper.i(new SyncParam(syncData, "accountKey", account.getAccountKey()));
        syncer.databaseHelper.i(new SyncParam(syncData, "teamMemberID", teamMember.getTeamMemberId()));
        syncer.databaseHelper.i(new SyncParam(syncData, "isScheduled", teamMember.getBookmarked()));
        syncer.databaseHelper.i(new SyncParam(syncData, "date", System.currentTimeMillis() / 1000 + ""));
    }
}
