/*
 * Pairs a readiness query, isReady, with a start action for implementers.
 */
package secondarymenu;

public interface MenuReadiness {

    boolean isReady();

    void start();
}
