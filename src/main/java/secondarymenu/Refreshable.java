/*
 * Single-callback interface whose implementers act when onRefresh is invoked.
 */
package secondarymenu;

public interface Refreshable {
    void onRefresh();
}
