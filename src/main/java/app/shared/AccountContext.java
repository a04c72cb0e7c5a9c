package app.shared;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncFile;
import com.velnevio.mydefaultpname.sync.SyncParam;

import java.sql.SQLException;

/**
 * What a feed action needs to act for the signed-in account: the screen, the kind of action,
 * the account and the store its sync data is saved to.
 */
public final class AccountContext {

    public final Object activity;
    public final int kind;
    public final Object accountDetails;
    public final Object syncStore;

    public AccountContext(Object activity, int kind, Object accountDetails, Object syncStore) {
        this.activity = activity;
        this.kind = kind;
        this.accountDetails = accountDetails;
        this.syncStore = syncStore;
    }

    /**
     * Kind 3 (activity: the SyncData store, accountDetails: the SyncParam table, syncStore: the
     * SyncFile table): queues the account's share settings as an "AccountSyncable" record for the
     * app-user push, with the share photo as its upload when there is one.
     */
    public void applySharePhoto(AccountDetails account, String sharePhoto) {
        Dao dataDao = ((DaoSource) activity).getDao();
        Dao paramDao = ((DaoSource) accountDetails).getDao();
        SyncData data = new SyncData();
        data.setDataId(account.getAccountID());
        data.setDataType("AccountSyncable");
        data.setAppEventID(account.getAppEventID());
        data.setAppClientID(account.getAppClientID());
        data.setSynced("0");
        try {
            dataDao.create(data);
            paramDao.create(new SyncParam(data, "eventID", account.getAppEventID()));
            paramDao.create(new SyncParam(data, "clientID", account.getAppClientID()));
            paramDao.create(new SyncParam(data, "accountID", account.getAccountID()));
            paramDao.create(new SyncParam(data, "accountKey", account.getAccountKey()));
            paramDao.create(new SyncParam(data, "accountShareFlag", account.getAccountShareFlag()));
            paramDao.create(new SyncParam(data, "accountShareCompaniesFlag", account.getAccountShareCompaniesFlag()));
            paramDao.create(new SyncParam(data, "accountShareFavFlag", account.getAccountShareFavFlag()));
            if (sharePhoto != null && !sharePhoto.isEmpty()) {
                SyncFile file = new SyncFile();
                file.setSyncData(data);
                file.setName("UploadSlot1");
                file.setFileUri(sharePhoto);
                ((DaoSource) syncStore).getDao().create(file);
            }
            dataDao.refresh(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
