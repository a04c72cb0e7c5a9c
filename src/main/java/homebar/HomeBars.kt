package homebar

// The toolbar menus of the v2 (brick wall) home screens under the names
// ErrorLogger.create_actionBarHandler gives them; each kind argument is the menu/ class's variant.
typealias ModernActionBar = menu.MainMenu
typealias ModernDetailActionBar = menu.TraversalMenu
typealias ModernSecondaryActionBar = menu.NewsTraversalMenu
typealias ModernListActionBar = menu.ShareMenu
typealias ModernGridActionBar = menu.StandardMenu
