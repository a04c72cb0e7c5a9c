package com.velnevio.mydefaultpname.feed;

import app.database.EntityDatabaseHelper;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Saves the feed items FeedXmlHandler collected in one call, for the DAO's batch: an item
 * already stored under the same id is updated, a new one created.
 */
public final class SaveFeedTask implements Callable {
    public final EntityDatabaseHelper helper;
    public final List items;

    public SaveFeedTask(EntityDatabaseHelper helper, List items) {
        this.helper = helper;
        this.items = items;
    }

    @Override
    public final Object call() throws SQLException {
        Dao dao = helper.dao;
        for (Object item : items) {
            dao.createOrUpdate((FeedData) item);
        }
        return null;
    }
}
