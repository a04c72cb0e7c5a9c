package todosync;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.todos.TodoData;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.database.EntityDatabaseHelper;

/**
 * Saves every to-do of a sync in one call, so the caller can run it inside a DAO batch. A to-do
 * already stored under the same id is overwritten, not duplicated.
 */
public final class TodoBatchTask implements Callable<Object> {
    public final EntityDatabaseHelper helper;
    public final Iterable<?> todos;

    public TodoBatchTask(EntityDatabaseHelper helper, ArrayList<?> todos) {
        this.helper = helper;
        this.todos = todos;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Object call() throws SQLException {
        Dao dao = (Dao) helper.getDao();
        for (TodoData todo : (Iterable<TodoData>) todos) {
            dao.createOrUpdate(todo);
        }
        return null;
    }
}
