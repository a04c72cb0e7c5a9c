package settingsui

/**
 * One row of the settings list: its section header, its label (SettingsActivity matches clicks by
 * the label), its icon, and for a switch row the switch state and the listener that saves it.
 */
class SettingsRow @JvmOverloads constructor(
    @JvmField val section: String,
    @JvmField val label: String,
    @JvmField val iconRes: Int,
    @JvmField var checked: Boolean = false,
    @JvmField val switchListener: SettingsSwitchListener? = null,
) {
    /** A row with a switch; a plain row opens something when tapped. */
    val hasSwitch: Boolean
        get() = switchListener != null

    override fun toString(): String = label
}
