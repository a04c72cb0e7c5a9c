/*
 * Decides whether a more-info element matches search text, ignoring case. An empty filter matches
 * everything, the title is checked first, and the text is searched only for HTML and Action
 * elements.
 */
package com.velnevio.mydefaultpname.config

import com.twitter.sdk.android.tweetui.StringUtils

object MoreInfoFilter {
    fun matchesFilter(filterText: String, moreInfoElement: MoreInfoElement): Boolean {
        if (StringUtils.hasText(filterText)) {
            // first try to filter title
            if (moreInfoElement.title != null && moreInfoElement.title!!.lowercase()
                    .contains(filterText.lowercase())
            ) {
                return true
            }

            // now try to check text
            if (moreInfoElement.text != null) {
                // For example, "map" matches an Action whose text contains "Map", but not an
                // element of another type with the same text.
                if ((moreInfoElement.infoElementType == InfoElementTypes.HTML)
                    || (moreInfoElement.infoElementType == InfoElementTypes.Action)
                ) {
                    if (moreInfoElement.text!!.lowercase()
                            .contains(filterText.lowercase())
                    ) {
                        return true
                    }
                }
            }

            return false
        } else {
            return true
        }
    }
}
