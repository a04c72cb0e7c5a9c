package screens;

import app.routing.ExhibitorActions;

/**
 * Makes the app-user search that a filter of belraro.filter hands to its screen once a value is
 * picked; the mode is the search's sort mode ("0": app users by name).
 */
public interface ScreenFactory {

    ExhibitorActions create(String mode);
}
