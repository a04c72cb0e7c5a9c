package hardcoded;

/**
 * The hard-coded data source of the lead repository (kind 18): the values the lead screens fall
 * back to when neither the local store nor the server has them. The repository holds it; no
 * lookup goes through it yet.
 */
public final class ApiServiceFactory {
    public final int kind;

    public ApiServiceFactory(int kind) {
        this.kind = kind;
    }
}
