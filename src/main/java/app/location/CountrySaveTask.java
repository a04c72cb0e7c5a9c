/*
 * Inserts or updates each given country through the helper's DAO, as a Callable that returns null
 * when done.
 */
package app.location;

import com.velnevio.mydefaultpname.ProfileLocations.Country;

import app.database.EntityDatabaseHelper;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public final class CountrySaveTask implements Callable<Void> {
  public final EntityDatabaseHelper database;
  public final Iterable<Country> countries;

  public CountrySaveTask(EntityDatabaseHelper database, List<Country> countries) {
    this.database = database;
    this.countries = countries;
  }

  @Override
  public Void call() throws SQLException {
    // An empty list writes nothing; a failing write throws SQLException and stops the loop,
    // leaving later countries unsaved.
    for (Country c : countries)
      ((com.j256.ormlite.dao.Dao) database.dao).createOrUpdate(c);
    return null;
  }
}
