/*
 * Writes a batch of courses through the owner's Dao from inside a Callable, inserting or updating
 * each one in iteration order. call returns null. The first SQLException stops the loop and
 * propagates out of call, so courses before it stay written and those after it are skipped.
 */
package app.database;

import com.velnevio.mydefaultpname.courses.CourseData;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;

public final class CourseSaveTask implements Callable<Object> {
    public final Iterable<CourseData> courses;
    public final EntityDatabaseHelper owner;

    public CourseSaveTask(final EntityDatabaseHelper owner, final ArrayList<CourseData> courses) {
        this.owner = owner;
        this.courses = (Iterable<CourseData>) courses;
    }

    @Override
    public final Object call() throws SQLException {
        final Iterator<CourseData> iterator = this.courses.iterator();
        while (iterator.hasNext()) {
            final CourseData obj = iterator.next();
            ((com.j256.ormlite.dao.Dao) this.owner.dao).createOrUpdate(obj);
        }
        return null;
    }
}
