package app.home.listeners;

import android.content.Context;

import androidx.core.view.u1_2;

import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.j256.ormlite.dao.Dao;

import app.database2.EventDatabaseHelper;

/**
 * Gives the parent class the HomeScreenGrid DAO and "id" as its key column.
 */
public final class HomeScreenGridDaoHolder extends u1_2 {
    public final Dao dao;

    public HomeScreenGridDaoHolder(Context context) {
        // Passes 3 to the parent constructor.
        super(3);
        dao = EventDatabaseHelper.getInstance(context).daoFor(HomeScreenGrid.class);
    }

    @Override
    public final Dao r() {
        return dao;
    }

    @Override
    public final String s() {
        return "id";
    }
}
