/*
 * Callable that writes a list of NewsData rows through the helper's DAO with createOrUpdate;
 * NewsXmlHandler runs it inside callBatchTasks.
 */
package app.news;

import app.database.EntityDatabaseHelper;

import com.velnevio.mydefaultpname.news.NewsData;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class NewsSaveTask implements Callable {
	public final EntityDatabaseHelper helper;
	public final Iterable newsList;

	public NewsSaveTask(EntityDatabaseHelper helper, ArrayList newsList) {
		this.helper = helper;
		this.newsList = newsList;
	}

	
	@Override
	public final Object call() throws SQLException {
		// An SQLException stops the loop and propagates, so later items are not written.
		for (NewsData news : (Iterable<NewsData>) this.newsList) {
			((com.j256.ormlite.dao.Dao) helper.dao).createOrUpdate(news);
		}
		return null;
	}
}
