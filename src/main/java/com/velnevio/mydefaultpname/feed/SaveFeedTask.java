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
            // create/update, not createOrUpdate: that one locks the DAO, which a like saved on the main
            // thread holds while it waits for this batch's connection (the two would wait for ever).
            if (!stored.isEmpty()) {
                post.setId(stored.get(0).getId());
                dao.update(post);
            } else {
                dao.create(post);
            }
        }
        return null;
    }
}
