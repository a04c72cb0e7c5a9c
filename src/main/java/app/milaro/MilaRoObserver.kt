/*
 * Fills a lead profile screen on a MilaRoActivity from Resource events sent by its view model. The
 * kind value picks the path: 0 handles the Boolean result of a notes update, and any other value
 * handles a loaded profile. Both paths call showProgress on LOADING and call onDataReady on
 * SUCCESS or ERROR; ERROR also shows an alert. The profile path writes the activity's views and
 * its milaRoData, notes and configInfo fields, and attaches listeners. It also swaps the ratings
 * observer on each load and adds a kind-0 notes observer only once, then builds ribbon, tag and
 * question views from the account and config data.
 */
package app.milaro

import android.graphics.Typeface
import android.text.Html
import android.util.Patterns
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import app.di.ObserverFunctionAdapter
import app.exhibitor.BoothComparator
import app.leadlist.LeadTouchListener
import strings.StringJoinHelper
import callbacks.ValueCallback
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.appusers.AppUserDao
import com.velnevio.mydefaultpname.architecture.domain.util.Result
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.milaro.MilaRoActivity
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria
import com.twitter.sdk.android.tweetui.StringUtils
import kotlin.jvm.internal.Ref
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.MilaRoData as LeadProfileData
import dravirio.TagParser
import resource.Resource

/**
 * Each instance is registered with LiveData through ObserverFunctionAdapter(9, ...). The event is
 * cast without a check, so a payload that is not a Resource throws ClassCastException in either
 * path.
 */
class MilaRoObserver(
    @JvmField val activity: MilaRoActivity,
    @JvmField val kind: Int,
) : Function1<Any?, Unit> {

    /**
     * Only kind 0 selects the notes path; 1, or any other value, selects the profile path.
     */
    override fun invoke(event: Any?): Unit = when (kind) {
        0 -> observeNotes(event)
        else -> observeMilaRoData(event)
    }

    /**
     * On a true result, copies activity.pendingText into the notes views and activity.notes, but
     * only when pendingText is not null or empty. A null or false result, or empty pending text,
     * leaves the views as they were. onDataReady still runs in every SUCCESS case.
     */
    private fun observeNotes(event: Any?) {
        val resource = event as Resource<Boolean>

        when (resource.status) {
            Result.Status.LOADING -> {
                activity.showProgress()
            }
            Result.Status.SUCCESS -> {
                val successfullyUpdatedNotes = resource.data
                // data is a nullable Boolean, so the null check guards the unboxing; null is
                // treated like false and raises no alert.
                if (successfullyUpdatedNotes != null && successfullyUpdatedNotes) {
                    if (!activity.pendingText.isNullOrEmpty()) {
                        activity.leadNotes.visibility = View.VISIBLE
                        activity.leadNotesDetail.visibility = View.VISIBLE
                        activity.leadNotesDetail.text = activity.pendingText
                        // activity.notes gets the same text the detail view shows, keeping the two
                        // in step.
                        activity.notes = activity.pendingText
                    }
                }
                activity.onDataReady()
            }
            Result.Status.ERROR -> {
                activity.onDataReady()
                // onDataReady runs before the alert. The message is null when the resource carries
                // no error.
                activity.showAlert("Alert", resource.error?.message)
            }
        }
    }

    /**
     * Stores the loaded data on the activity and then, if there is a lead, fills each section top
     * to bottom. Each section is set to VISIBLE when its field has content and to GONE otherwise,
     * so a reload with less data hides the views a richer earlier load had shown.
     */
    private fun observeMilaRoData(event: Any?) {
        val resource = event as Resource<LeadProfileData>

        when (resource.status) {
            Result.Status.LOADING -> {
                activity.showProgress()
            }
            Result.Status.SUCCESS -> {
                // The !! throws if a SUCCESS resource has no data. The rest of this branch reads
                // the lead back from activity.milaRoData, not from the resource.
                activity.milaRoData = resource.data!!

                // When lead is null the whole fill is skipped, views from any earlier load stay as
                // they are, and only onDataReady runs.
                activity.milaRoData.takeIf { it.lead != null }?.run {
                    val lead = activity.milaRoData.lead

                    when{
                        // Only the first character of stars is parsed. For example, "4.5" gives 4f
                        // and "3" gives 3f, while a first character that is not a digit makes
                        // toFloat throw NumberFormatException. Null or empty stars give 0f.
                        !lead.stars.isNullOrEmpty() -> activity.leadRating.rating =
                            lead.stars?.substring(0,1)?.toFloat()!!
                        else-> activity.leadRating.rating = 0f
                    }

                    activity.leadRating.onRatingBarChangeListener = LeadRatingListener(activity)
                    // A fresh FloatRef is made on each load and handed to both the touch listener
                    // and the ratings callback, so a value one of them puts there is seen by the
                    // other.
                    val ratingBarValue = Ref.FloatRef()

                    activity.leadRating.setOnTouchListener(LeadTouchListener(activity, ratingBarValue, 1))

                    val ratingsLiveData = activity.viewModel.ratingsLiveData
                    // The observer of an earlier load is removed, so one rating result is handled once,
                    // by the observer that shares this load's ratingBarValue.
                    ratingsLiveData.removeObservers(activity)
                    ratingsLiveData.observe(activity,
                        ObserverFunctionAdapter(9, ValueCallback(21,activity,ratingBarValue)))

                    val photoUrl = lead.photoURL

                    // A null or empty URL hides the picture. Otherwise appCacheHelper must be set,
                    // or the !! throws.
                    if (photoUrl.isNullOrEmpty()) {
                        activity.milaRoPic.visibility = View.GONE
                    } else {
                        activity.milaRoPic.visibility = View.VISIBLE
                        activity.appCacheHelper!!.displayImageWithOptions(
                            activity.milaRoPic,
                            photoUrl,
                            activity.imageOptions
                        )
                    }

                    // The text is built from fulln and pronouns, with the view's current textSize
                    // passed in. An empty result hides the name view.
                    val textToDisplay =
                        com.bumptech.glide.UiHelpers.nameWithPronouns(
                            lead.fulln, lead.pronouns, activity.leadName.textSize)
                    if (textToDisplay.isEmpty()) {
                        activity.leadName.visibility = View.GONE
                    } else {
                        activity.leadName.text = textToDisplay
                        activity.leadName.visibility = View.VISIBLE
                    }

                    // Null and empty values are both hidden; only non-empty text is shown. The
                    // same rule is used for org, bio and notes below.
                    lead.pos?.let {
                        if (it.isEmpty()) {
                            activity.leadDesignation.visibility = View.GONE
                        } else {
                            activity.leadDesignation.text = it
                            activity.leadDesignation.visibility = View.VISIBLE
                        }
                    } ?: kotlin.run {
                        activity.leadDesignation.visibility = View.GONE
                    }

                    lead.org?.let {
                        if (it.isEmpty()) {
                            activity.leadWork.visibility = View.GONE
                        } else {
                            activity.leadWork.text = it
                            activity.leadWork.visibility = View.VISIBLE
                        }
                    } ?: kotlin.run {
                        activity.leadWork.visibility = View.GONE
                    }

                    // The address is built as city, state, or the two joined by ", " only when
                    // both are non-blank. For example, city "Lyon" with state "Rhône" gives "Lyon,
                    // Rhône", while a blank city with state "Rhône" gives "Rhône". When both are
                    // blank the string stays "" and leadPlace is hidden.
                    var addressToPrint = ""
                    lead.city?.takeIf { !it.isNullOrBlank() }?.run {
                        addressToPrint = this
                    }
                    lead.state?.takeUnless { it.isNullOrBlank() }?.run {
                        addressToPrint = when (addressToPrint.isNotEmpty()) {
                            true -> StringJoinHelper.concat(addressToPrint, ", ", this)
                            else -> this
                        }
                    }

                    if (addressToPrint.isNotEmpty()) {
                        activity.leadPlace.text = addressToPrint
                        activity.leadPlace.visibility = View.VISIBLE
                    } else {
                        activity.leadPlace.visibility = View.GONE
                    }

                    // A link button is shown only when the whole string matches Patterns.WEB_URL;
                    // a partial match, an empty string or null hides it. The listener's last
                    // argument is 0 for lin, 1 for twitter and 2 for web, and the web link drives
                    // the leadPresentation view.
                    lead.lin?.let {
                        if (it.isEmpty() || Patterns.WEB_URL.matcher(it).matches().not()) {
                            activity.leadLinkedin.visibility = View.GONE
                        } else {
                            activity.leadLinkedin.visibility = View.VISIBLE

                            activity.leadLinkedin.setOnClickListener(LeadLinkListener(activity, it, 0))
                        }
                    } ?: kotlin.run {
                        activity.leadLinkedin.visibility = View.GONE
                    }

                    lead.twitter?.let {
                        if (it.isEmpty() || Patterns.WEB_URL.matcher(it).matches().not()) {
                            activity.leadTwitter.visibility = View.GONE
                        } else {
                            activity.leadTwitter.visibility = View.VISIBLE

                            activity.leadTwitter.setOnClickListener(LeadLinkListener(activity, it, 1))
                        }
                    } ?: kotlin.run {
                        activity.leadTwitter.visibility = View.GONE
                    }

                    lead.web?.let {
                        if (it.isEmpty() || Patterns.WEB_URL.matcher(it).matches().not()) {
                            activity.leadPresentation.visibility = View.GONE
                        } else {
                            activity.leadPresentation.visibility = View.VISIBLE

                            activity.leadPresentation.setOnClickListener(LeadLinkListener(activity, it, 2))
                        }
                    } ?: kotlin.run {
                        activity.leadPresentation.visibility = View.GONE
                    }

                    // all fields are empty
                    if (!StringUtils.isNotEmpty(lead.cell) && !StringUtils.isNotEmpty(lead.office) && !StringUtils.isNotEmpty(lead.email)) {
                        activity.llContactInformation.visibility = View.GONE
                    } else {
                        // When at least one of cell, office and email is non-empty, each gets its
                        // own row, shown only when that value is non-empty by
                        // StringUtils.isNotEmpty.
                        activity.llContactInformation.visibility = View.VISIBLE

                        if (StringUtils.isNotEmpty(lead.cell)) {
                            activity.leadCellPhone.visibility = View.VISIBLE

                            // Cell and office numbers are put into format strings from resources,
                            // while email is set as it stands.
                            activity.leadCellPhone.setText(String.format(activity.getString(
                                            R.string.cell_phone_with_arg), lead.cell))
                        } else {
                            activity.leadCellPhone.visibility = View.GONE
                        }

                        if (StringUtils.isNotEmpty(lead.office)) {
                            activity.leadOfficePhone.visibility = View.VISIBLE

                            activity.leadOfficePhone.setText(String.format(activity.getString(
                                            R.string.office_phone_with_arg), lead.office))
                        } else {
                            activity.leadOfficePhone.visibility = View.GONE
                        }

                        if (StringUtils.isNotEmpty(lead.email)) {
                            activity.leadEmail.visibility = View.VISIBLE

                            activity.leadEmail.setText(lead.email)
                        } else {
                            activity.leadEmail.visibility = View.GONE
                        }
                    }

                    lead.bio?.let {
                        if (it.isEmpty()) {
                            activity.leadBiographyDetail.visibility = View.GONE
                            activity.leadBiographyTitle.visibility = View.GONE
                        } else {
                            activity.leadBiographyDetail.visibility = View.VISIBLE
                            activity.leadBiographyTitle.visibility = View.VISIBLE

                            // bio is parsed as HTML in compact mode, so markup in it styles the
                            // text instead of appearing literally.
                            activity.leadBiographyDetail.text = Html.fromHtml(it, Html.FROM_HTML_MODE_COMPACT)
                        }
                    } ?: kotlin.run {
                        activity.leadBiographyDetail.visibility = View.GONE
                        activity.leadBiographyTitle.visibility = View.GONE
                    }

                    lead.notes?.let {
                        if (it.isEmpty()) {
                            activity.leadNotesDetail.visibility = View.GONE

                            activity.leadNotes.visibility = View.GONE
                        } else {
                            activity.leadNotes.visibility = View.VISIBLE
                            activity.leadNotesDetail.visibility = View.VISIBLE

                            activity.leadNotesDetail.text = it

                            // activity.notes takes the loaded text only when it is non-empty. For
                            // null or empty notes, the views are hidden but activity.notes keeps
                            // its earlier value.
                            activity.notes = it
                        }
                    } ?: kotlin.run {
                        activity.leadNotesDetail.visibility = View.GONE
                        activity.leadNotes.visibility = View.GONE
                    }

                    // ribbonIds stays null when the lead has no accountID. A user not found, or
                    // with null ribbonIDs, gives an empty list. Both cases hide the ribbon row
                    // below.
                    var ribbonIds : MutableList<String>? = null

                    lead.accountID?.let {
                        val spc = PresentationSearchCriteria()
                        spc.putParam("accountID", it)
                        val appuser =
                            AppUserDao(activity.applicationContext).findFirst(spc) as AppUser?
                        if (appuser?.ribbonIDs != null) {
                            val ribbonIDsStr: String = appuser.ribbonIDs
                            // split keeps spaces and empty pieces: "3, 7," gives "3", " 7" and "".
                            // The trim and toIntOrNull in the matching loop turn these into 3, 7
                            // and no match.
                            ribbonIds = ribbonIDsStr.split(",").toMutableList()
                        } else {
                            ribbonIds = ArrayList()
                        }
                    }


                    ribbonIds?.takeIf{
                        it.isNotEmpty()
                    }?.let {
                        activity.leadBannerLinearLayout.visibility = View.VISIBLE
                        var ribbonAdded: Boolean = false
                        // configInfo is copied from the application before each list is read, and
                        // each !! throws if it is null. The three lists are sorted with separate
                        // BoothComparator instances before being joined.
                        activity.configInfo = BelraRoApplication.configInfo
                        val ribbonDataA = activity.configInfo!!.ribbonData.primary.sortedWith(
                            BoothComparator(2)
                        )
                        activity.configInfo = BelraRoApplication.configInfo
                        val ribbonDataC = activity.configInfo!!.ribbonData.secondary.sortedWith(
                            BoothComparator(3)
                        )
                        activity.configInfo = BelraRoApplication.configInfo
                        val ribbonDataB = activity.configInfo!!.ribbonData.tertiary.sortedWith(
                            BoothComparator(4)
                        )
                        val ribbons = ribbonDataA + ribbonDataC + ribbonDataB
                        // Every entry in ribbonIds is compared to ribbon ids as an Int once
                        // trimmed; one that isn't a plain integer matches no ribbon. Images are
                        // added in leading, middle, trailing order, not in the order of the
                        // account's ID list. A duplicate ID adds the same image twice because the
                        // inner loop does not break.
                        if (ribbons.isNotEmpty() && ribbonIds!!.isNotEmpty()) {
                            // Ribbon views from an earlier load are removed before new ones are
                            // added. When ribbons is empty this step is skipped, but the row is
                            // still hidden because ribbonAdded stays false.
                            activity.leadBannerLinearLayout.removeAllViews()
                            for (r in ribbons) {
                                val rid = r.id
                                val rimage = r.imageUrl
                                for (rId in ribbonIds!!) {
                                    if (rId.trim().toIntOrNull() == rid) {
                                        // The inflated root must be an ImageView for the cast to
                                        // hold. It is inflated with attachToRoot false so it takes
                                        // layout params from the parent, and it is added
                                        // explicitly below.
                                        val ribbonLayout = activity.layoutInflater.inflate(
                                            R.layout.app_user_ribbon,
                                            activity.leadBannerLinearLayout,
                                            false
                                        ) as ImageView
                                        // Glide loads the image into the view asynchronously, so
                                        // the view is added empty and fills in later.
                                        val ribbonLead =
                                            com.bumptech.glide.Glide.with(activity)
                                                .load(rimage)
                                        ribbonLead.into(ribbonLayout)
                                        // The bottom padding of 30 is in pixels, not dp, so its
                                        // size on screen depends on density.
                                        ribbonLayout.setPadding(0, 0, 0, 30)
                                        activity.leadBannerLinearLayout.addView(ribbonLayout)
                                        ribbonAdded = true
                                    }
                                }
                            }
                        }

                        // The row was made visible on entry and is hidden again when no ID
                        // matched. For example, ids "9" and "x" with no ribbon of id 9 add
                        // nothing.
                        if (ribbonAdded == false) {
                            activity.leadBannerLinearLayout.visibility = View.GONE
                        }
                    } ?: kotlin.run {
                        activity.leadBannerLinearLayout.visibility = View.GONE
                    }

                    // The TagParser both parses the tags and serves as the RecyclerView adapter,
                    // and an empty parsed list hides the section. editable and tagColor are set
                    // before the adapter is attached. The grid has 100 spans, and TagWidthAdapter
                    // returns how many of them each position takes.
                    lead.tags?.let {
                        val tagParser = TagParser()
                        tagParser.parseTags(it, true)
                        if (tagParser.tagList.isEmpty()) {
                            activity.leadActions.visibility = View.GONE
                        } else {
                            activity.leadActions.visibility = View.VISIBLE
                            tagParser.editable = false
                            tagParser.tagColor = activity.resources.getColor(R.color.white, null)
                            val layoutManager = GridLayoutManager(activity, 100)
                            layoutManager.spanSizeLookup = TagWidthAdapter(tagParser, 0)
                            activity.leadActions.setHasFixedSize(true)
                            activity.leadActions.setLayoutManager(layoutManager)
                            activity.leadActions.setAdapter(tagParser)
                        }
                    } ?: kotlin.run {
                        activity.leadActions.visibility = View.GONE
                    }

                    val notesLiveData = activity.viewModel.notesLiveData
                    // Notes results go to a single observer of kind 0, registered on the first
                    // load, which updates the notes views after an edit.
                    if (!notesLiveData.hasObservers()) {
                        notesLiveData.observe(activity,ObserverFunctionAdapter(9,MilaRoObserver(activity,0)))
                    }

                    val questions = activity.milaRoData.questions
                    val lead_answer_list = activity.milaRoData.lead.leadAnswerList

                    // The question views are cleared on every load before the visibility check, so
                    // a reload never stacks a second copy.
                    activity.llQuestions.removeAllViews()
                    when {
                        // The section is hidden when the questions or the lead's answers are null
                        // or empty.
                        questions == null || questions.isEmpty() ||
                        questions.isEmpty() ||
                        lead_answer_list == null || lead_answer_list.isEmpty() -> {
                            activity.llQuestions.visibility = View.GONE
                        }
                        else -> {
                            val n = questions.size
                            var shouldDisplay = false
                            // The scan stops at the first question whose findAnswers result is
                            // non-empty. If none has answers the section is hidden, even though
                            // both lists are non-empty.
                            for (i in 0 until n) {
                                val answer = MilaRoActivity.findAnswers(
                                    questions[i].id,
                                    lead_answer_list
                                )
                                if (!answer.isEmpty()) {
                                    //If there is a question with an answer, display the Questions section
                                    shouldDisplay = true
                                    break
                                }
                            }
                            if (shouldDisplay) {
                                activity.llQuestions.visibility = View.VISIBLE
                                activity.llQuestions.addView(TextView(activity).apply {
                                    layoutParams =
                                        LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT
                                        )
                                    text = activity.getString(R.string.questions)
                                    setTextColor(activity.getColor(R.color.white))
                                    setTypeface(null, Typeface.BOLD)
                                    // getDimension already returns pixels, so the unit is
                                    // COMPLEX_UNIT_PX; a dp or sp unit here would scale the size a
                                    // second time.
                                    setTextSize(
                                        TypedValue.COMPLEX_UNIT_PX,
                                        activity.resources.getDimension(R.dimen.medium_text)
                                    )
                                })

                                // Once the section is shown, every question's title is added,
                                // including questions with no answers. Titles get an 18dp top
                                // margin, and their answers follow with a 3dp top margin and a
                                // 15dp left indent.
                                for (question in questions) {
                                    val layoutParams = LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT
                                    ).apply {
                                        // applyDimension turns dp into pixels for the device
                                        // density, and toInt truncates. For example, 18dp at
                                        // density 2.0 is 36px, and at 1.5 it is 27px.
                                        topMargin = TypedValue.applyDimension(
                                            TypedValue.COMPLEX_UNIT_DIP, 18f,
                                            activity.resources.displayMetrics
                                        ).toInt()
                                    }

                                    activity.llQuestions.addView(TextView(activity).apply {
                                        text = question.title
                                        setTextColor(activity.getColor(R.color.white))
                                        setTypeface(null, Typeface.BOLD)
                                        this.layoutParams = layoutParams
                                    })

                                    val answers = MilaRoActivity.findAnswers(question.id, lead_answer_list)
                                    for (answer in answers) {
                                        val layoutParams = LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT
                                        ).apply {
                                            topMargin = TypedValue.applyDimension(
                                                TypedValue.COMPLEX_UNIT_DIP, 3f,
                                                activity.resources.displayMetrics
                                            ).toInt()
                                            leftMargin = TypedValue.applyDimension(
                                                TypedValue.COMPLEX_UNIT_DIP, 15f,
                                                activity.resources.displayMetrics
                                            )
                                                .toInt()
                                        }

                                        // A bullet is added only when the question has more than
                                        // one answer. For example, two answers appear as "• Yes"
                                        // and "• No", while a single answer appears without a
                                        // bullet.
                                        val isMultiple = answers.size > 1
                                        activity.llQuestions.addView(TextView(activity).apply {
                                            if (isMultiple) {
                                                text = "• $answer"
                                            } else {
                                                text = answer
                                            }
                                            setTextColor(activity.getColor(R.color.white))
                                            this.layoutParams = layoutParams
                                        })
                                    }
                                }
                            } else {
                                activity.llQuestions.visibility = View.GONE
                            }
                        }
                    }
                }

                // onDataReady runs after the fill, and also when lead was null and nothing was
                // filled.
                activity.onDataReady()
            }
            Result.Status.ERROR -> {
                // As in the notes path, onDataReady runs before the alert, and the message is null
                // when the resource has no error.
                activity.onDataReady()
                activity.showAlert("Alert", resource.error?.message)
            }
        }
    }
}
