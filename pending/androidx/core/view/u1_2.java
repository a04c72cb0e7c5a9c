package androidx.core.view;

import android.content.Context;

import app.database2.EventDatabaseHelper;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Base of the app's table helpers: a subclass names its DAO (r) and key column (s); the queries
 * here turn a PresentationSearchCriteria into an ORMLite query on that DAO.
 */
public abstract class u1_2 {

	/**
	 * The shared database helper when built with a context.
	 */
	public Object c;
	public final int version;

	public u1_2(int version) {
		this.version = version;
	}

	public u1_2(Context context, int version) {
		this.version = version;
		this.c = EventDatabaseHelper.getInstance(context);
	}

	public abstract Dao r();

	public abstract String s();

	/**
	 * Rows matching the criteria: params are equal to, param lists are in, hidden params
	 * contain their text, session params are not equal to, field params each contain the search
	 * text (any of them), flags are true. Schedule codes group the rows and field values select
	 * only those columns, for one row per distinct value.
	 */
	public List H(PresentationSearchCriteria criteria) {
		try {
			return r().query(build(criteria).prepare());
		} catch (SQLException e) {
			e.printStackTrace();
			return new ArrayList();
		}
	}

	/**
	 * The first row matching the criteria, or null.
	 */
	public Object q(PresentationSearchCriteria criteria) {
		try {
			return r().queryForFirst(build(criteria).prepare());
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Every row of the table.
	 */
	public List I() {
		try {
			return r().queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
			return Collections.emptyList();
		}
	}

	/**
	 * Writes the changed row back.
	 */
	public int L(Object item) {
		try {
			return r().update(item);
		} catch (SQLException e) {
			e.printStackTrace();
			return 0;
		}
	}

	private QueryBuilder build(PresentationSearchCriteria criteria) throws SQLException {
		QueryBuilder builder = r().queryBuilder();
		Where where = builder.where();
		int clauses = 0;
		for (Object e : ((Map) criteria.courseName).entrySet()) {
			Map.Entry entry = (Map.Entry) e;
			where.eq((String) entry.getKey(), entry.getValue());
			clauses++;
		}
		for (Object e : ((Map) criteria.trackName).entrySet()) {
			Map.Entry entry = (Map.Entry) e;
			where.in((String) entry.getKey(), (Iterable) entry.getValue());
			clauses++;
		}
		for (Object e : ((Map) criteria.presenterId).entrySet()) {
			Map.Entry entry = (Map.Entry) e;
			where.like((String) entry.getKey(), "%" + entry.getValue() + "%");
			clauses++;
		}
		for (Object e : ((Map) criteria.sessionId).entrySet()) {
			Map.Entry entry = (Map.Entry) e;
			where.ne((String) entry.getKey(), entry.getValue());
			clauses++;
		}
		for (Object key : ((Map) criteria.bundle).keySet()) {
			where.eq((String) key, true);
			clauses++;
		}
		Map fields = (Map) criteria.fieldName;
		if (!fields.isEmpty()) {
			for (Object e : fields.entrySet()) {
				Map.Entry entry = (Map.Entry) e;
				where.like((String) entry.getKey(), "%" + entry.getValue() + "%");
			}
			if (fields.size() > 1) {
				where.or(fields.size());
			}
			clauses++;
		}
		if (clauses > 1) {
			where.and(clauses);
		}
		if (clauses == 0) {
			builder.setWhere(null);
		}
		for (Object column : (List) criteria.scheduleCode2) {
			builder.groupBy((String) column);
		}
		List columns = (List) criteria.fieldValue;
		if (!columns.isEmpty()) {
			builder.selectColumns(columns);
		}
		return builder;
	}
}
