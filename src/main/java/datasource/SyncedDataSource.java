package datasource;

import app.database.EntityDatabaseHelper;
import app.sync2.BoothSyncer;
import bookmark.BookmarkItem;
import bookmark.BookmarkItemFactory;

import com.velnevio.mydefaultpname.team_members.TeamMember;
import com.velnevio.mydefaultpname.team_members.TeamMemberBookmark;

/**
 * Hands the team member search rows' bookmark listener a TeamMemberBookmark for the tapped row's
 * team member (the view tag), stored through [databaseHelper] and queued for upload by [syncer].
 */
public final class SyncedDataSource implements BookmarkItemFactory {

    public final EntityDatabaseHelper databaseHelper;
    public final BoothSyncer syncer;
    // Passed false by the team member search; no caller reads it yet.
    public final boolean flag;

    public SyncedDataSource(EntityDatabaseHelper databaseHelper, BoothSyncer syncer, boolean flag) {
        this.databaseHelper = databaseHelper;
        this.syncer = syncer;
        this.flag = flag;
    }

    @Override
    public BookmarkItem create(Object tag) {
        return new TeamMemberBookmark((TeamMember) tag, databaseHelper, syncer);
    }
}
