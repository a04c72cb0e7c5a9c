package actionbar

// The toolbar menus of the classic home screens: a ToolbarConfig of the given kind.
typealias ClassicActionBar = toolbar.ToolbarConfig
