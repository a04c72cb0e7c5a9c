package com.velnevio.mydefaultpname.feed;

import com.j256.ormlite.dao.Dao;

import java.util.List;
import java.util.concurrent.Callable;

import app.database.EntityDatabaseHelper;

/**
 * Stores the posts of one feed download in a DAO batch (FeedXmlHandler): a post already stored
 * under the same server id is updated in place, a new one is added.
 */
public final class SaveFeedTask implements Callable {

    public final EntityDatabaseHelper helper;
    public final List items;

    public SaveFeedTask(EntityDatabaseHelper helper, List items) {
        this.helper = helper;
        this.items = items;
    }

    @Override
    public Object call() throws Exception {
        Dao<FeedData, Long> dao = (Dao<FeedData, Long>) helper.dao;
        for (FeedData post : (List<FeedData>) items) {
            List<FeedData> stored = dao.queryForEq("serverId", post.getServerId());
            if (!stored.isEmpty()) {
                post.setId(stored.get(0).getId());
            }
            dao.createOrUpdate(post);
        }
        return null;
    }
}
