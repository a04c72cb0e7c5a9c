/*
 * Exposes the SharedState singleton as a constant to every implementing type.
 */
package app.state;

public interface StateProvider {

    SharedState STATE = SharedState.INSTANCE;
}
