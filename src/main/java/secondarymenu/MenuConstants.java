/*
 * Holds one shared list of boxed action numbers that SecondaryMenuController.addButton checks with
 * contains. It is filled once when the class loads, and INSTANCE is the only object made.
 */
package secondarymenu;

import java.util.ArrayList;

public final class MenuConstants {
    // Actions whose button shows the count of unviewed entries
    public static final ArrayList ids;
    public static final MenuConstants INSTANCE;

    static {
        MenuConstants constants = new MenuConstants();
        INSTANCE = constants;
        ids = new ArrayList(5);
        ids.add(Integer.valueOf(Integer.parseInt("19")));
        ids.add(Integer.valueOf(Integer.parseInt("42")));
        ids.add(Integer.valueOf(Integer.parseInt("29")));
    }
}
