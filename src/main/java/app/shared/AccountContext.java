package app.shared;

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
}
