package app.crypto;

import app.database.EntityDatabaseHelper;

/**
 * The GDPR screen's account holder: the signed-in account and the account table it is saved to
 * once the user signs (GdprActivity builds it, GdprSignClickListener saves through it).
 */
public final class CryptoInfoHolder {
    public final Object accountDetails;
    public final EntityDatabaseHelper store;
    public final boolean flag;

    public CryptoInfoHolder(Object accountDetails, EntityDatabaseHelper store, boolean flag) {
        this.accountDetails = accountDetails;
        this.store = store;
        this.flag = flag;
    }
}
