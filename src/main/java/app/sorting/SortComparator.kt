/*
 * Sorts the app's records with one Comparator whose integer sortType picks the rule: ribbon
 * titles, documents, posters, presentations, players, tasks, app entries, or plain strings. Each
 * call casts both arguments to the type its branch expects, so sortType must match the elements
 * being sorted. Most branches chain tie-breakers, trying a number parse first and falling back to
 * text when it fails. The only state is sortType, fixed at construction. The private nullable-text
 * compareTo at the end puts a missing value before any text.
 */
package app.sorting

import app.exhibitor.BoothComparator
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.config.ribbons.Ribbon
import com.velnevio.mydefaultpname.documents.DocumentData
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.presentations.Presentation
import com.velnevio.mydefaultpname.presentations.PresentationData
import com.velnevio.mydefaultpname.tasks.TaskData
import com.velnevio.mydefaultpname.tasks.players.PlayerData
import com.twitter.sdk.android.tweetui.StringUtils
import app.support.AccessChecker
import java.text.SimpleDateFormat
import java.util.Comparator

/**
 * sortType has branches for 2 through 28; any other value, including 0 and 1, takes the
 * underscore-prefix string rule at the end.
 */
class SortComparator(val sortType: Int) : Comparator<Any?> {
    /**
     * A negative result puts obj1 first, a positive one puts obj2 first, and 0 ties them; an
     * argument of another type than the branch expects makes its cast throw.
     */
    override fun compare(obj1: Any?, obj2: Any?): Int {
        return when (sortType) {
            2 -> {
                // Int arrays are ordered by their first element alone, e.g. [3, 9] against [5, 1]
                // gives 3 - 5 = -2; an empty array throws on index 0.
                obj1 as IntArray
                obj2 as IntArray
                obj1[0] - obj2[0]
            }
            // Boolean false orders before true, and obj2's flag is compared against obj1's, so a
            // title with any character outside ASCII letters, digits and space, such as "Gold*" or
            // "Café", goes before one without; titles on the same side of that test tie.
            3 -> {
                // names containing special characters sort first
                val nameCompare = (obj2 as Ribbon).title.contains("[^A-Za-z0-9 ]".toRegex()).compareTo((obj1 as Ribbon).title.contains("[^A-Za-z0-9 ]".toRegex()))
                nameCompare
            }
            // Same rule as sortType 3, repeated unchanged here and for 5.
            4 -> {
                (obj2 as Ribbon).title.contains("[^A-Za-z0-9 ]".toRegex()).compareTo((obj1 as Ribbon).title.contains("[^A-Za-z0-9 ]".toRegex()))
            }
            5 -> {
                (obj2 as Ribbon).title.contains("[^A-Za-z0-9 ]".toRegex()).compareTo((obj1 as Ribbon).title.contains("[^A-Za-z0-9 ]".toRegex()))
            }
            6 -> {
                obj1 as DocumentData
                obj2 as DocumentData
                // Group decides first, but only when both groups pass StringUtils.isNotEmpty. After that, order is
                // compared as integers with a case-insensitive text fallback. If either order
                // fails StringUtils.isNotEmpty, the two documents compare equal.
                if (StringUtils.isNotEmpty(obj1.group) && StringUtils.isNotEmpty(obj2.group)) {
                    // Group text is compared case-sensitively, so "B" sorts before "a".
                    val s = obj1.group.compareTo(obj2.group)
                    if (s != 0) {
                        return s
                    }
                }
                // When either order fails StringUtils.isNotEmpty, the result is 0, so group alone decides.
                val order = if (StringUtils.isNotEmpty(obj1.order) && StringUtils.isNotEmpty(obj2.order)) {
                    try {
                        // Two integer orders are subtracted, e.g. "2" and "10" give -8, so "2"
                        // sorts first where text order would put "10" first.
                        obj1.order.toInt() - obj2.order.toInt()
                    } catch (ne: NumberFormatException) {
                        // One non-integer order is enough to compare both as text ignoring case,
                        // so "3" against "x" is decided by character codes.
                        obj1.order.compareTo(obj2.order, ignoreCase = true)
                    }
                } else {
                    0
                }
                order
            }
            7 -> {
                obj1 as PosterData
                obj2 as PosterData
                obj1.date?.let { obj2.date?.let {
                    // The pattern carries weekday, month name and day but no year, and names are
                    // read in the default locale; text that does not match makes parse throw
                    // ParseException, which leaves compare.
                    val tmp = SimpleDateFormat("EEEE, MMMM dd")
                    val date1 = tmp.parse(obj1.date)
                    val date2 = tmp.parse(obj2.date)
                    val dateCompare = date1.compareTo(date2)
                    if (dateCompare == 0) {
                        // On the same date, differing poster numbers compare as integers, e.g. "9"
                        // before "12"; if either is not an integer, both are compared as text
                        // ignoring case.
                        if (obj1.posterNumberNumeric.compareTo(obj2.posterNumberNumeric) != 0) {
                                try {
                                    obj1.posterNumberNumeric.toInt() - obj2.posterNumberNumeric.toInt()
                                } catch (ne: NumberFormatException) {
                                    obj1.posterNumberNumeric.compareTo(obj2.posterNumberNumeric, true)
                                }
                        } else {
                            // Identical dates and poster numbers leave the decision to
                            // PosterData's own compareTo.
                            obj1.compareTo(obj2)
                        }
                    } else {
                        dateCompare
                    }
                }}
                    ?: if (obj1.date == null && obj2.date == null)
                        // Reached when either date is null: two nulls tie, and a poster without a
                        // date sorts before one with a date.
                        0
                    else if (obj1.date == null)
                        -1
                    else if (obj2.date == null)
                        1
                    else 0
            }
            8 -> {
                obj1 as PosterData
                obj2 as PosterData
                // Rooms decide first, by case-sensitive text, and only when both are non-empty;
                // equal or empty rooms pass on to the poster number.
                if (StringUtils.isNotEmpty(obj1.room) && StringUtils.isNotEmpty(obj2.room)) {
                    val firstTry = obj1.room.compareTo(obj2.room)
                    if (firstTry != 0) {
                        return firstTry
                    }
                }
                // Same number-then-text rule as the dated poster branch; if either number is
                // empty, the posters tie.
                if (StringUtils.isNotEmpty(obj1.posterNumberNumeric) && StringUtils.isNotEmpty(obj2.posterNumberNumeric)) {
                    try {
                        obj1.posterNumberNumeric.toInt() - obj2.posterNumberNumeric.toInt()
                    } catch (ne: NumberFormatException) {
                        obj1.posterNumberNumeric.compareTo(obj2.posterNumberNumeric, true)
                    }
                } else {
                    0
                }
            }
            9 -> {
                obj1 as PresentationData
                obj2 as PresentationData
                // Equality with == also holds when both session starts are null, which sends such
                // pairs to the tie-breakers.
                if (obj1.sessionStartUnix == obj2.sessionStartUnix) {
                    // Differing sort numbers are parsed as integers, e.g. "4" and "11" give -7; if
                    // either fails to parse, the pair ties at 0 instead of moving on to the
                    // titles.
                    if (AccessChecker.differsIgnoringCase(obj1.numberSorting, obj2.numberSorting)) {
                        try {
                            Integer.parseInt(obj1.numberSorting) - Integer.parseInt(obj2.numberSorting)
                        } catch (ne: IllegalArgumentException) {
                            0
                        }
                    } else if (StringUtils.isNotEmpty(obj1.titleSorting) && StringUtils.isNotEmpty(obj2.titleSorting)) {
                        obj1.titleSorting!!.compareTo(obj2.titleSorting!!, true)
                    } else {
                        obj1.title!!.compareTo(obj2.title!!, true)
                    }
                } else {
                    // Different session starts compare as text ignoring case, character by
                    // character, so Unix time strings of equal length order like the numbers they
                    // hold.
                    obj1.sessionStartUnix!!.compareTo(obj2.sessionStartUnix!!, true)
                }
            }
            10 -> {
                obj1 as PresentationData
                obj2 as PresentationData
                // The text comparison runs only when both starts are present; otherwise the let
                // chain yields null and the elvis branch puts a missing start first.
                obj1.startUNIX?.let { obj2.startUNIX?.let { obj1.startUNIX!!.compareTo(obj2.startUNIX!!, true) }}
                    ?: if ((obj1.startUNIX == null) && (obj2.startUNIX == null))
                        0
                    else if (obj1.startUNIX == null)
                        -1
                    else if (obj2.startUNIX == null)
                        1
                    else 0
            }
            11 -> {
                obj1 as Presentation
                obj2 as Presentation
                // A missing number sorts before a present one, and two missing numbers tie.
                obj1.number?.let { obj2.number?.let { obj1.number.compareTo(obj2.number) }}
                    ?: if ((obj1.number == null) && (obj2.number == null))
                        0
                    else if (obj1.number == null)
                        -1
                    else if (obj2.number == null)
                        1
                    else 0
            }
            12 -> {
                obj1 as PresentationData
                obj2 as PresentationData
                // The super-session order decides first only when both presentations have a
                // super-session label and their order strings differ.
                if (obj1.superSessionLabel != null && obj2.superSessionLabel != null && obj1.superSessionOrder!! != obj2.superSessionOrder) {
                    try {
                        // Orders are read as floats, so "2" sorts before "10"; "1" and "1.0"
                        // differ as strings but are equal as floats, which sends them to the title
                        // comparison.
                        val compare1 = obj1.superSessionOrder!!.toFloat()
                        val compare2 = obj2.superSessionOrder!!.toFloat()
                        return if (compare1 == compare2)
                            obj1.titleSorting!!.compareTo(obj2.titleSorting!!, true)
                        else if (compare1 > compare2)
                            1
                        else
                            -1
                    } catch (ne: NumberFormatException) {
                        // fall back to the time based ordering below
                    }
                }
                // Time tie-breakers run in order: item start, session start, session end, then
                // titleSorting by case-sensitive text.
                if (obj1.startUNIX!! == obj2.startUNIX) {
                    if (obj1.sessionStartUnix!! == obj2.sessionStartUnix) {
                        if (obj1.sessionEndUnix!! == obj2.sessionEndUnix) {
                            obj1.titleSorting!!.compareTo(obj2.titleSorting!!)
                        } else {
                            obj1.sessionEndUnix!!.compareTo(obj2.sessionEndUnix!!)
                        }
                    } else {
                        obj1.sessionStartUnix!!.compareTo(obj2.sessionStartUnix!!)
                    }
                } else {
                    obj1.startUNIX!!.compareTo(obj2.startUNIX!!, true)
                }
            }
            13 -> {
                obj1 as Presentation
                obj2 as Presentation
                val s1 = obj1.presentationData.sessionNumber
                val s2 = obj2.presentationData.sessionNumber
                // A session number of null or "0" counts as no session.
                val sNull1 = s1 == null || s1 == "0"
                val sNull2 = s2 == null || s2 == "0"
                if (sNull1 && sNull2) {
                    BoothComparator.compareNatural(obj1.titleSorting, obj2.titleSorting)
                } else if (sNull1) {
                    // A presentation without a session goes after one with a session.
                    1
                } else if (sNull2) {
                    -1
                } else {
                    BoothComparator.compareNatural(s1, s2)
                }
            }
            14 -> {
                obj1 as Presentation
                obj2 as Presentation
                // Tie-break chain: startUNIX, endUnix, alphaNum, titleSorting, title. Each text
                // field is used only when both values pass StringUtils.isNotEmpty.
                if (obj1.startUNIX == obj2.startUNIX) {
                    if (obj1.endUnix != obj2.endUnix) {
                        obj1.endUnix.compareTo(obj2.endUnix, true)
                    } else if (StringUtils.isNotEmpty(obj1.alphaNum) && StringUtils.isNotEmpty(obj2.alphaNum)) {
                        obj1.alphaNum.compareTo(obj2.alphaNum, true)
                    } else if (StringUtils.isNotEmpty(obj1.titleSorting) && StringUtils.isNotEmpty(obj2.titleSorting)) {
                        obj1.titleSorting.compareTo(obj2.titleSorting, true)
                    } else {
                        obj1.title.compareTo(obj2.title, true)
                    }
                } else {
                    // Different starts compare as text ignoring case.
                    obj1.startUNIX.compareTo(obj2.startUNIX, true)
                }
            }
            15 -> {
                obj1 as Presentation
                obj2 as Presentation
                if (obj1.startUNIX == obj2.startUNIX) {
                    // Same chain as the previous branch without the end-time step, each text step
                    // ignoring case.
                    if (StringUtils.isNotEmpty(obj1.alphaNum) && StringUtils.isNotEmpty(obj2.alphaNum)) {
                        obj1.alphaNum.compareTo(obj2.alphaNum, true)
                    } else if (StringUtils.isNotEmpty(obj1.titleSorting) && StringUtils.isNotEmpty(obj2.titleSorting)) {
                        obj1.titleSorting.compareTo(obj2.titleSorting, true)
                    } else {
                        obj1.title.compareTo(obj2.title, true)
                    }
                } else {
                    obj1.startUNIX.compareTo(obj2.startUNIX, true)
                }
            }
            16 -> {
                obj1 as Presentation
                obj2 as Presentation
                // Only session names decide, ignoring case.
                obj1.sessionName.compareTo(obj2.sessionName, true)
            }
            17 -> {
                obj1 as Presentation
                obj2 as Presentation
                // Session numbers decide only when both exist and differ as exact text; otherwise,
                // including numbers that are equal, the session name decides.
                if (obj2.presentationData.sessionNumber != null && obj1.presentationData.sessionNumber != null
                        && obj1.presentationData.sessionNumber != obj2.presentationData.sessionNumber) {
                    obj1.presentationData.sessionNumber!!.compareTo(obj2.presentationData.sessionNumber!!, true)
                } else {
                    obj1.sessionName.compareTo(obj2.sessionName, true)
                }
            }
            18 -> {
                obj1 as Presentation
                obj2 as Presentation
                // Start time first, then session name, both as text ignoring case.
                if (obj1.startUNIX == obj2.startUNIX) {
                    obj1.sessionName.compareTo(obj2.sessionName, true)
                } else {
                    obj1.startUNIX.compareTo(obj2.startUNIX, true)
                }
            }
            19 -> {
                obj1 as Presentation
                obj2 as Presentation
                if (obj1.startUNIX == obj2.startUNIX) {
                    if (AccessChecker.differsIgnoringCase(obj1.endUnix, obj2.endUnix)) {
                        obj1.endUnix.compareTo(obj2.endUnix, true)
                    } else if (AccessChecker.differsIgnoringCase(obj1.alphaNum, obj2.alphaNum)) {
                        // When AccessChecker.differsIgnoringCase reports differing alphaNum
                        // values, they are parsed as integers, e.g. "3" against "12" gives -9; a
                        // value such as "A3" fails the parse and the pair ties at 0.
                        try {
                            Integer.parseInt(obj1.alphaNum) - Integer.parseInt(obj2.alphaNum)
                        } catch (ne: IllegalArgumentException) {
                            0
                        }
                    } else {
                        if (StringUtils.isNotEmpty(obj1.titleSorting) && StringUtils.isNotEmpty(obj2.titleSorting)) {
                            obj1.titleSorting.compareTo(obj2.titleSorting, true)
                        } else {
                            obj1.title.compareTo(obj2.title, true)
                        }
                    }
                } else {
                    obj1.startUNIX.compareTo(obj2.startUNIX, true)
                }
            }
            20 -> {
                obj1 as Presentation?
                obj2 as Presentation?
                if (obj1 != null && obj2 != null && obj1.startUNIX != null && obj2.startUNIX != null && obj1.endUnix != null && obj2.endUnix != null) {
                    // The start decides first, then the end, both as text ignoring case.
                    if (obj1.startUNIX == obj2.startUNIX) obj1.endUnix.compareTo(obj2.endUnix, true) else obj1.startUNIX.compareTo(
                        obj2.startUNIX, true
                    )
                } else {
                    // A null presentation, or a missing start or end on either side, makes the
                    // pair tie.
                    0
                }
            }
            21 -> {
        obj1 as Presentation?
        obj2 as Presentation?
        if (obj1 != null && obj2 != null) {
            // Only presentations that share a startTime are ordered, by number when both are
            // non-blank and by endTime otherwise; any two with different startTime values compare
            // equal.
            if (obj1.startTime == obj2.startTime) {
                if (obj1.number.isNotBlank() && obj2.number.isNotBlank()) {
                    obj1.number.compareTo(obj2.number)
                } else {
                    obj1.endTime.compareTo(obj2.endTime)
                }
            } else {
                0
            }
        } else 0

    }
            22 -> {
        obj1 as Presentation
        obj2 as Presentation
        // Same rule as sortType 21, but both arguments must be non-null for the casts to succeed.
        if (obj1.startTime == obj2.startTime) {
            if (obj1.number.isNotBlank() && obj2.number.isNotBlank()) {
                obj1.number.compareTo(obj2.number)
            } else {
                obj1.endTime.compareTo(obj2.endTime)
            }
        } else 0

    }
            23 -> {
                obj1 as PresentationData
                obj2 as PresentationData
                // Item starts compare as case-sensitive text, and a null start on either side
                // makes !! throw.
                obj1.startUNIX!!.compareTo(obj2.startUNIX!!)
            }
            // Delegates to obj1's own compareTo; sortType 24 and 25 behave the same.
            24 -> (obj1 as Comparable<Any?>).compareTo(obj2)
            25 -> (obj1 as Comparable<Any?>).compareTo(obj2)
            26 -> {
                obj1 as PlayerData
                obj2 as PlayerData
                try {
                    // Points are subtracted in reverse, so 80 points sorts before 50: 50 against
                    // 80 gives 30, which places obj1 after.
                    Integer.parseInt(obj2.points) - Integer.parseInt(obj1.points)
                } catch (ne: NumberFormatException) {
                    // If either points value is not an integer, uts values decide in reverse text
                    // order, ignoring case.
                    obj2.uts.compareTo(obj1.uts, true)
                }
            }
            27 -> {
                obj1 as TaskData
                obj2 as TaskData
                try {
                    // Orders are compared as numbers, so "2" sorts before "10" and "1.5" falls
                    // between them. An order that cannot be parsed sorts after every number, and
                    // such orders are compared among themselves as text.
                    obj1.order.toDouble().compareTo(obj2.order.toDouble())
                } catch (ne: NumberFormatException) {
                    val n1 = obj1.order.toDoubleOrNull()
                    val n2 = obj2.order.toDoubleOrNull()
                    // A numeric side goes first, e.g. "3" against "abc" gives -1; two non-numeric
                    // orders compare by case-sensitive text.
                    if (n1 == null && n2 == null) obj1.order.compareTo(obj2.order) else if (n1 == null) 1 else -1
                }
            }
            28 -> {
                obj1 as AppInfo
                obj2 as AppInfo
                // obj2 is compared against obj1, giving descending text order ignoring case, so
                // "b" sorts before "A", and "9" before "10" because digits compare as characters.
                obj2.order.compareTo(obj1.order, true)
            }
            else -> {
                obj1 as String
                obj2 as String
                // Only the text before the last underscore counts, e.g. "news_2" and "news_10" tie
                // as "news"; a string without an underscore makes lastIndexOf return -1, and
                // substring then throws.
                val lastUnderScore = obj1.substring(0, obj1.lastIndexOf("_"))
                val lastUnderScore1 = obj2.substring(0, obj2.lastIndexOf("_"))
                lastUnderScore.compareTo(lastUnderScore1)
            }
        }
    }
}

/**
 * Text comparison of the presentation fields, which may be missing: a missing value sorts before
 * any text, two missing values compare equal.
 */
private fun String?.compareTo(other: String?, ignoreCase: Boolean): Int = when {
    this == null -> if (other == null) 0 else -1
    // With ignoreCase set, "abc" against "ABD" compares as "abc" against "abd" and gives a
    // negative result.
    other == null -> 1
    // The text's own comparison (this file's compareTo would call itself).
    else -> if (ignoreCase) String.CASE_INSENSITIVE_ORDER.compare(this, other) else this.compareTo(other)
}

/** The session number of a presentation's data; a presentation without data has none. */
private val PresentationData?.sessionNumber: String?
    get() = this?.sessionNumber
