package com.velnevio.mydefaultpname.appusers;

import android.content.Context;

import androidx.core.view.TableSyncBase;

import app.database2.EventDatabaseHelper;

import com.j256.ormlite.dao.Dao;

/**
 * DAO used for accessing the app user records.
 */
public final class AppUserDao extends TableSyncBase {
	
	/**
	 * Cast at construction, so the helper held by the base class must be an EventDatabaseHelper.
	 */
	public Dao dao = null;

	/**
	 * Constructor
	 * @param context	the application's context
	 */
	public AppUserDao(Context context) {
		super(context, 3); 
		this.dao = ((EventDatabaseHelper) databaseOrTimer).daoFor(AppUser.class);
	}
			
	/**
	 * Returns the id column name
	 * @return the id column name
	 */
	@Override
	public final String getIdColumnName() {
		// accountID is the id column the base class uses for lookups.
		return "accountID";
	} 
	
	/**
	 * Returns the ORMLite dao for this class
	 * @return the dao
	 */
	@Override
	public final Dao getDao() {
		return this.dao;
		
	}

	/** The first stored user matching the criteria, or null (TaskScannerActivity's account lookup). */
	public final AppUser get(com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria criteria) {
		return (AppUser) findFirst(criteria);
	}
}
