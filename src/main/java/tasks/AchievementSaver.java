/*
 * Saves a batch of achievements as a Callable and links each to its task. For each AchievementData
 * it writes the row through the helper's DAO, looks up the TaskData with the same tid, and
 * attaches the achievement when the task has none or the current one's status flag is unset. The
 * call returns null once the iterator is exhausted.
 */
package tasks;

import app.database2.EventDatabaseHelper;

import com.velnevio.mydefaultpname.tasks.TaskData;
import com.velnevio.mydefaultpname.tasks.achievements.AchievementData;
import com.j256.ormlite.dao.Dao;
import com.twitter.sdk.android.tweetui.StringUtils;

import io.getstream.chat.android.ui.utils.ErrorLoggerKt;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;

public final class AchievementSaver implements Callable {
    /**
     * The achievements to save.
     */
    public final Iterable achievements;
    /**
     * The store that this will be saving to.
     */
    public final AchievementHelper store;

    public AchievementSaver(AchievementHelper store, ArrayList achievements) {
        this.store = store;
        this.achievements = achievements;
    }

    @Override
    public final Object call() throws SQLException {
        AchievementHelper helper = this.store;
        Dao dao = EventDatabaseHelper.getInstance(helper.context).daoFor(TaskData.class);
        Iterator iterator = achievements.iterator();
        while (true) {
            boolean hasNext = iterator.hasNext();
            Object arguments = null;
            if (!hasNext) {
                return null;
            }
            AchievementData data = (AchievementData) iterator.next();
            Dao memberCall = helper.dao;
            // createOrUpdate runs outside the try, so an SQLException here ends the whole call and
            // leaves later achievements unsaved.
            memberCall.createOrUpdate(data);
            try {
                String tid = data.getTid();
                try {
                    arguments = ((Dao) dao).queryForId(tid);
                } catch (SQLException unused) {

                }
                // A failed lookup or a missing task leaves this null, so the getAchievement call
                // below throws and the outer catch logs the tid as missing.
                TaskData taskData = (TaskData) arguments;
                // A task with no achievement always takes the new one; an existing one is replaced
                // only when its status flag is unset.
                if (taskData.getAchievement() == null || StringUtils.isFlagUnset(taskData.getAchievement().getStatus())) {
                    taskData.setAchievement(data);
                    try {
                        ((Dao) dao).update(taskData);
                    } catch (SQLException updateError) {
                        // An update failure is only recorded, so the loop goes on to the next
                        // achievement.
                        ErrorLoggerKt.recordException(updateError);
                    }
                }
            } catch (Exception e) {
                ErrorLoggerKt.logCrashlyticsEvent("Task for Achievement tid does not exist: " + data.getTid());
                ErrorLoggerKt.recordException(e);
            }
        }
    }
}
