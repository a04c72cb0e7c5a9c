/*
 * A Callable that writes a batch of team members through the helper's ORMLite dao in iteration
 * order. Each member is created if new or updated if it already exists. A SQLException from any
 * write stops the loop and propagates from call.
 */
package app.sync2;

import app.database.EntityDatabaseHelper;
import com.velnevio.mydefaultpname.team_members.TeamMember;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class TeamMemberSaveTask implements Callable<Void> {

    public final EntityDatabaseHelper databaseHelper;
    public final Iterable<TeamMember> members;

    /**
     * The list is stored as an Iterable, since only iteration is needed.
     */
    public TeamMemberSaveTask(final EntityDatabaseHelper databaseHelper, final ArrayList<TeamMember> teamMembers) {
        this.databaseHelper = databaseHelper;
        members = teamMembers;
    }

    @Override
    public Void call() throws SQLException {
        for (final TeamMember tm : members) {
            ((com.j256.ormlite.dao.Dao) databaseHelper.dao).createOrUpdate(tm);
        }
        return null;
    }
}
