package androidx.core.view;

import android.content.Context;
import android.util.Log;

import androidx.work.PreferenceStore;

import app.database2.EventDatabaseHelper;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;
import com.velnevio.mydefaultpname.repository.RefreshTimerTask;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * Base of the table helpers and of the periodic sync jobs, chosen by constructor. A table helper
 * gives its DAO through getDao() and reads rows by a PresentationSearchCriteria; databaseOrTimer holds the event
 * database. A sync job runs runJob() every intervalMillis() milliseconds on a Timer held in databaseOrTimer.
 */
public class TableSyncBase implements app.shared.DaoSource {
    public final int kind;
    public Object databaseOrTimer;

    // A sync job, or a table helper that gets its own DAO.
    public TableSyncBase(int kind) {
        this.kind = kind;
    }

    // A table helper over the event database of the context.
    public TableSyncBase(Context context, int kind) {
        this.kind = kind;
        this.databaseOrTimer = EventDatabaseHelper.getInstance(context);
    }

    public Dao getDao() {
        return null;
    }

    // Key column of the table.
    public String getIdColumnName() {
        return null;
    }

    // Milliseconds between two runs of a sync job.
    public long intervalMillis() {
        return 0L;
    }

    // One run of a sync job.
    public void runJob() {
    }

    // Sync jobs run only while an event is loaded.
    public static boolean isEventLoaded() {
        return !"-1".equals(PreferenceStore.getValue("loadedEventID"));
    }

    // Starts the sync job's timer; a job without a positive interval does not run.
    public void startTimer() {
        long interval = intervalMillis();
        if (interval <= 0L || databaseOrTimer != null) {
            return;
        }
        Timer timer = new Timer(getClass().getSimpleName(), true);
        databaseOrTimer = timer;
        timer.schedule(new RefreshTimerTask(this), interval);
    }

    // Rows matching the criteria: params are equal, param lists are one of the values, hidden
    // params contain the text, session params differ from the value, field params (any of them)
    // contain the text, flags are set; field values group (selected columns) or order the rows, schedule codes pick columns,
    // distinct keeps one row of each (without the id column ORMLite otherwise adds to the picked ones).
    // Callers also name it loadData and findAll, and queryPosters on the poster table.
    public List loadData(PresentationSearchCriteria criteria) {
        return query(criteria);
    }

    public List queryPosters(PresentationSearchCriteria criteria) {
        return query(criteria);
    }

    public List findAll(PresentationSearchCriteria criteria) {
        return query(criteria);
    }

    public List query(PresentationSearchCriteria criteria) {
        Dao dao = getDao();
        if (dao == null) {
            return new ArrayList();
        }
        try {
            QueryBuilder builder = dao.queryBuilder();
            List<String> columns = (List<String>) criteria.scheduleCode2;
            if (columns != null && !columns.isEmpty()) {
                builder.selectColumns(columns);
            }
            if (criteria.distinct) {
                builder.distinct();
            }
            if (criteria.fieldValue != null) {
                for (Object column : (List) criteria.fieldValue) {
                    // A field value that is also a selected column gives one row per value (the
                    // facet lists); otherwise it is an ORDER BY term ("presenterLastName COLLATE NOCASE").
                    if (columns != null && columns.contains(column)) {
                        builder.groupBy((String) column);
                    } else {
                        builder.orderByRaw((String) column);
                    }
                }
            }
            Where where = builder.where();
            int clauses = 0;
            for (Map.Entry<?, ?> entry : entries(criteria.courseName)) {
                where.eq((String) entry.getKey(), new SelectArg(entry.getValue()));
                clauses++;
            }
            for (Map.Entry<?, ?> entry : entries(criteria.trackName)) {
                where.in((String) entry.getKey(), (Iterable<?>) entry.getValue());
                clauses++;
            }
            for (Map.Entry<?, ?> entry : entries(criteria.presenterId)) {
                where.like((String) entry.getKey(), new SelectArg("%" + entry.getValue() + "%"));
                clauses++;
            }
            for (Map.Entry<?, ?> entry : entries(criteria.sessionId)) {
                where.ne((String) entry.getKey(), new SelectArg(entry.getValue()));
                clauses++;
            }
            for (Map.Entry<?, ?> entry : entries(criteria.bundle)) {
                where.eq((String) entry.getKey(), entry.getValue());
                clauses++;
            }
            int fields = 0;
            for (Map.Entry<?, ?> entry : entries(criteria.fieldName)) {
                where.like((String) entry.getKey(), new SelectArg("%" + entry.getValue() + "%"));
                fields++;
            }
            if (fields > 1) {
                where.or(fields);
            }
            if (fields > 0) {
                clauses++;
            }
            if (clauses > 1) {
                where.and(clauses);
            }
            if (clauses == 0) {
                builder.setWhere(null);
            }
            // The ORDER BY clause is set as orderBy ("timeMillis DESC") or, by the attendee and
            // presenter lists, as date ("lastName COLLATE NOCASE"); a positive searchOption is the
            // most rows wanted.
            String order = criteria.orderBy != null ? criteria.orderBy : criteria.date;
            if (order != null && !order.trim().isEmpty()) {
                builder.orderByRaw(order);
            }
            if (criteria.searchOption > 0) {
                builder.limit((long) criteria.searchOption);
            }
            return builder.query();
        } catch (SQLException e) {
            Log.e("TableSyncBase", "query failed", e);
            return new ArrayList();
        }
    }

    // The WHERE clause of the equality params (column -> value) on the builder, each bound as an
    // argument and joined with AND, for a caller that adds its own conditions with and().
    public Where buildWhere(QueryBuilder builder, Map params) throws SQLException {
        Where where = builder.where();
        boolean first = true;
        for (Map.Entry<?, ?> entry : entries(params)) {
            if (!first) {
                where.and();
            }
            where.eq((String) entry.getKey(), new SelectArg(entry.getValue()));
            first = false;
        }
        return where;
    }

    private static Iterable<Map.Entry<?, ?>> entries(Object map) {
        if (map instanceof Map) {
            return ((Map) map).entrySet();
        }
        return Collections.emptyList();
    }

    // The first matching row, or null.
    public Object q(PresentationSearchCriteria criteria) {
        List rows = query(criteria);
        return rows.isEmpty() ? null : rows.get(0);
    }

    // Every row of the table.
    public List allRows() {
        try {
            return getDao().queryForAll();
        } catch (SQLException e) {
            Log.e("TableSyncBase", "table access failed", e);
            return new ArrayList();
        }
    }

    // Adds the row.
    public void i(Object item) {
        try {
            getDao().create(item);
        } catch (SQLException e) {
            Log.e("TableSyncBase", "table access failed", e);
        }
    }

    // Deletes the rows matching the criteria (all rows for empty criteria).
    public void deleteMatching(PresentationSearchCriteria criteria) {
        List rows = query(criteria);
        if (rows.isEmpty()) {
            return;
        }
        try {
            getDao().delete(rows);
        } catch (SQLException e) {
            Log.e("TableSyncBase", "table access failed", e);
        }
    }

    // The names the Kotlin callers use for q, L and i.
    public Object findFirst(PresentationSearchCriteria criteria) {
        return q(criteria);
    }

    public Object queryFirst(PresentationSearchCriteria criteria) {
        return q(criteria);
    }

    public void update(Object item) {
        L(item);
    }

    public void insert(Object item) {
        i(item);
    }

    public void create(Object item) {
        i(item);
    }

    // Stores the row, adding it when it is new; a failure reaches the caller.
    public void save(Object item) throws SQLException {
        getDao().createOrUpdate(item);
    }

    // Stores the row, adding it when it is new. update/create, not createOrUpdate: that one holds the
    // DAO's lock while it waits for the database, which a batch of the same DAO (callBatchTasks) holds
    // while it waits for that lock (the slide parser's save and the presentations batch waited for ever).
    public void L(Object item) {
        try {
            if (getDao().update(item) == 0) {
                getDao().create(item);
            }
        } catch (SQLException e) {
            Log.e("TableSyncBase", "table access failed", e);
        }
    }
}
