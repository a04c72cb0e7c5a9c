package sectioned

/**
 * A searched list split into sections: the [items] in order, the section [headers] and the
 * [sideIndex] entries built for them, and the [title] of the sectioning (e.g. "Name"). Built by the
 * lead search (app.velrivik.MultiTargetHandler, threads.internal.MultiRoleCallback kind 25) by zipping the two
 * search passes.
 */
class SectionedList(
    @JvmField val items: List<*>,
    @JvmField val headers: List<*>,
    @JvmField val sideIndex: List<*>,
    @JvmField val title: String?,
)
