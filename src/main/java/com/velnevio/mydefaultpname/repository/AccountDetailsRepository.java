package com.velnevio.mydefaultpname.repository;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import app.database2.EventDatabaseHelper;

/**
 * Static helpers only; the DAO is created once when the class is loaded, from the application
 * instance, so that instance must exist first.
 */
public abstract class AccountDetailsRepository {

    public static final Dao<AccountDetails, ?> accountDetailsDao = EventDatabaseHelper.getInstance(BelraRoApplication.instance).daoFor(AccountDetails.class);

    /**
     * Stores the given account details. If a record for the same client and event already exists, user data is
     * copied via {@link AccountDetails#copyUserData} and that record is deleted first.
     *
     * @param accountDetails account detail data object to persist in the database.
     * @throws SQLException if a database operation fails.
     */
    public static void saveAccountDetails(final AccountDetails accountDetails) throws SQLException {
        final Dao<AccountDetails, ?> dao = accountDetailsDao;
        // A match needs both the client and the event to be equal, so each client and event pair
        // keeps at most one row.
        final AccountDetails existingAccountDetails = dao.queryBuilder()
                .where().eq("appClientID", accountDetails.getAccountClientID())
                .and().eq("appEventID", accountDetails.getAccountEventID())
                .queryForFirst();

        if (existingAccountDetails != null) {
            // User data must be copied before the delete, since the old row is no longer available
            // afterwards.
            AccountDetails.copyUserData(accountDetails, existingAccountDetails);

            // The old row is deleted and a new one created instead of updated, so the stored id
            // can change.
            dao.delete(existingAccountDetails);
        }

        // The lookup keys are copied into the stored columns so that the next save finds this row
        // with the same query.
        accountDetails.setAppClientID(accountDetails.getAccountClientID());
        accountDetails.setAppEventID(accountDetails.getAccountEventID());

        dao.create(accountDetails);
    }

}
