package search

import androidx.core.view.TableSyncBase
import com.twitter.sdk.android.tweetui.StringUtils
import com.velnevio.mydefaultpname.booths.BoothData
import com.velnevio.mydefaultpname.booths.staff.BoothStaffItem
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria
import java.util.Locale

/**
 * The booth staff section of the universal search: the staff listed by the booths of event o (read
 * through the booth table h with criteria c) whose name, organization or position contains the
 * search text r (blank: every staff member). j() collects them into s and returns it. e is not read
 * (the universal search sets it to null).
 */
class BoothStaffSearch {
    @JvmField var c: PresentationSearchCriteria? = null
    @JvmField var e: Any? = null
    @JvmField var s: ArrayList<BoothStaffItem>? = null
    @JvmField var h: TableSyncBase? = null
    @JvmField var o: String? = null
    @JvmField var r: String? = null

    fun j(): List<BoothStaffItem> {
        val criteria = c ?: PresentationSearchCriteria()
        criteria.putParam("appEventID", o)
        val staff = s ?: ArrayList()
        val text = r?.trim()?.uppercase(Locale.getDefault())
        for (booth in h?.query(criteria) ?: emptyList<Any>()) {
            for (item in (booth as BoothData).boothStaff) {
                if (!StringUtils.isNotEmpty(text) || matches(item, text!!)) {
                    staff.add(item)
                }
            }
        }
        s = staff
        return staff
    }

    private fun matches(item: BoothStaffItem, text: String): Boolean {
        // Gson leaves fields missing from the JSON null, whatever their Kotlin type says.
        val fields = arrayOf<String?>(item.firstName, item.lastName, item.organization, item.position)
        return fields.any { it != null && it.uppercase(Locale.getDefault()).contains(text) }
    }
}
