package com.velnevio.mydefaultpname.janus

import android.graphics.Color
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * The container's settings as the server sends them and JanusRepository stores them
 * (JanusJsonTable): look-ahead/back days, the event list endpoint and its refresh timer, the
 * external login, the colors of the event-choice screens, their secondary menu and the labels in
 * each language. The hex colors are read as color ints, with a fallback where the container sets
 * none.
 */
class JanusJson {
    @SerializedName("general")
    var general: General? = null

    @SerializedName("urls")
    var urls: Urls? = null

    @SerializedName("userAccount")
    var userAccount: UserAccount? = null

    @SerializedName("appearance")
    var appearance: Appearance? = null

    @SerializedName("menus")
    var menus: JanusMenus? = null

    /** The labels of each language, JSON "labels": {"english": {...}, "french": {...}}. */
    @SerializedName("labels")
    var labels: JanusLanguageLabel? = null

    /** The main menu as JSON text, the form JanusJsonTable stores and MenuParser reads. */
    @Transient
    var secondaryMenuJson: String? = null

    /** Writes the parsed main menu back as JSON text (secondaryMenuJson). */
    fun convertJsonMenu() {
        secondaryMenuJson = menus?.let { Gson().toJson(it.mainMenu) }
    }

    val eventEndpoint: String? get() = urls?.eventEndpoint
    val updateTimer: Int get() = urls?.updateTimer ?: 0
    val externalLoginEndPoint: String? get() = userAccount?.externalLoginEndpoint
    val externalLoginTimer: Int get() = userAccount?.externalLoginTimer ?: 0

    val daysLookAheadRaw: String? get() = general?.daysLookAhead
    val daysLookBackRaw: String? get() = general?.daysLookBack
    val daysLookAhead: Int get() = daysLookAheadRaw?.trim()?.toIntOrNull() ?: 0
    val daysLookBack: Int get() = daysLookBackRaw?.trim()?.toIntOrNull() ?: 0

    val backgroundHexColor: String? get() = appearance?.backgroundHexColor
    val navigationBackgroundHexColor: String? get() = appearance?.navigationBackgroundHexColor
    val navigationForegroundHexColor: String? get() = appearance?.navigationForegroundHexColor
    val buttonHexColorRaw: String? get() = appearance?.buttonHexColor
    val buttonTextHexColor: String? get() = appearance?.buttonTextHexColor
    val buttonIconHexColor: String? get() = appearance?.buttonIconHexColor
    val menuBgHexColor: String? get() = appearance?.menuBgHexColor
    val menuFgHexColor: String? get() = appearance?.menuFgHexColor

    val backgroundColor: Int get() = colorOf(backgroundHexColor, Color.WHITE)
    val navigationBackgroundColor: Int get() = colorOf(navigationBackgroundHexColor, Color.BLACK)
    val navigationForegroundColor: Int get() = colorOf(navigationForegroundHexColor, Color.WHITE)
    val menuButtonBackgroundColor: Int get() = colorOf(menuBgHexColor, Color.WHITE)
    val menuButtonForegroundColor: Int get() = colorOf(menuFgHexColor, Color.BLACK)
    val buttonHexColor: Int get() = colorOf(buttonHexColorRaw, Color.BLACK)
    val buttonForegroundColor: Int get() = colorOf(buttonTextHexColor, Color.WHITE)
    val iconColor: Int get() = colorOf(buttonIconHexColor, Color.WHITE)

    /**
     * The labels in the given language (the device's language code, e.g. "fr"): French for a
     * French device when the container has French labels, else English, else French.
     */
    fun getLabelForLanguage(language: String): JanusLabel? {
        val french = labels?.french
        if (french != null && language.startsWith("fr", ignoreCase = true)) {
            return french
        }
        return labels?.english ?: french
    }

    /**
     * The labels read back from JanusLabelStore (rows keyed by the languageCode storeJson gives
     * them, "english" or "french").
     */
    fun setLabels(stored: List<JanusLabel>?) {
        labels = JanusLanguageLabel(
            stored?.firstOrNull { it.languageCode == "english" },
            stored?.firstOrNull { it.languageCode == "french" })
    }

    private fun colorOf(hex: String?, fallback: Int): Int {
        if (hex.isNullOrBlank()) {
            return fallback
        }
        val value = hex.trim()
        return try {
            Color.parseColor(if (value.startsWith("#")) value else "#$value")
        } catch (e: IllegalArgumentException) {
            fallback
        }
    }
}
