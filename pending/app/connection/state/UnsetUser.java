/*
 * A singleton presenter result with no data that prints its name.
 */
package app.connection.state;

public final class UnsetUser extends PresenterResult {
    public static final UnsetUser INSTANCE = new UnsetUser();

    @Override
    public String toString() {
        return "UnsetUser";
    }
}
