/*
 * Runs a multi-page profile editor whose pages, subpages and colors come from the app
 * configuration, and writes the chosen sharing, category, track and ribbon values back to the
 * stored account details. onCreate loads the ribbon, category, track and editor configuration. It
 * seeds the selected ids from the account details or from a saved Bundle, then calls showPage,
 * which rebuilds the whole field container for one page. The id lists categoryIds, trackIds and
 * selectedRibbons are shared state: the checkbox listeners receive them, onSaveInstanceState and
 * saveProfile join them with commas, and onCreate splits them on commas again. The system back
 * action on the first page saves the profile and leaves; on later pages it shows the previous
 * page.
 */
package com.velnevio.mydefaultpname.attendees.profileEditor

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import com.bumptech.glide.Glide
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.account.AccountDetails
import com.j256.ormlite.dao.Dao
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.appusers.AppUserDao
import com.velnevio.mydefaultpname.base.EventBaseActivity
import com.velnevio.mydefaultpname.config.categories.Categories
import com.velnevio.mydefaultpname.config.ribbons.Ribbon
import com.velnevio.mydefaultpname.config.ribbons.RibbonConfigData
import com.velnevio.mydefaultpname.config.tracks.Tracks
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria
import com.google.android.material.card.MaterialCardView
import com.twitter.sdk.android.tweetui.StringUtils
import app.melvalin.RibbonItemSelectedListener
import app.melvalin.RibbonSpinnerAdapter
import app.melvalin.RibbonSpinnerTouchListener
import app.melvalin.RibbonCheckListener
import app.melvalin.ProfileNavClickListener
import app.login.ProfileSpinnerListener
import app.adapters.LeadConfig
import app.bridge.SyncDataStore
import app.database.EntityDatabaseHelper
import app.database2.EventDatabaseHelper
import app.navigation.ActivityLauncher
import app.shared.AccountContext
import databinding.ProfileEditorBinding
import logging.ErrorLogger
import io.getstream.chat.android.ui.utils.ErrorReporter
import viewutils.setZeroSize
import imageutils.tintImage
import kotlin.LazyThreadSafetyMode
import kotlin.Pair
import kotlin.Triple
import java.sql.SQLException
import java.util.Locale

/**
 * Activity that walks the user through the profile editor pages, rebuilding
 * its fields for each page.
 */
class ProfileEditorActivity : EventBaseActivity() {
    
    // Layout view binding to access the UI elements
    val binding: ProfileEditorBinding by lazy(LazyThreadSafetyMode.NONE) {
        // NONE skips lazy's locking. In this class the binding is first read by setContentView in
        // onCreate, which must run before showPage touches any view.
        ProfileEditorBinding.inflate(layoutInflater)
    }

    // Ribbon configuration information fetched from `ConfigInfo`
    lateinit var ribbonConfigData: RibbonConfigData
    /**
     * One Ribbon instance, built with -1 as its first argument, heads each of the three ribbon
     * lists below. Position 0 of every ribbon spinner is therefore this entry, and configured
     * ribbons start at position 1.
     */
    private val sharedRibbon = Ribbon(-1, "", "title")
    /**
     * onCreate fills this by appending the configured fun ribbons after the shared head entry; the
     * other two lists follow the same pattern.
     */
    val funRibbons: MutableList<Ribbon> = mutableListOf(sharedRibbon)
    val professionalRibbons: MutableList<Ribbon> = mutableListOf(sharedRibbon)
    val exclusiveRibbons: MutableList<Ribbon> = mutableListOf(sharedRibbon)
    /**
     * Ribbon ids as first loaded in onCreate, either from the account's comma-separated ribbonIDs
     * or from the saved Bundle; they are then copied into selectedRibbons.
     */
    var initialRibbonIds = mutableListOf<String>()
    /**
     * The ribbon ids that saveProfile and onSaveInstanceState write out as one comma-joined
     * string.
     */
    val selectedRibbons = arrayListOf<String>()
    /**
     * Per-page working copy of selectedRibbons. Each ribbon spinner built in showPage takes the
     * first id it can match and removes it, so the next spinner of the same list gets the next id.
     * Example: ["3","7"] with both in the fun list gives the first fun spinner ribbon 3 and the
     * second ribbon 7.
     */
    var pendingRibbonIds = arrayListOf<String>()
    
    // Categories and tracks from `ConfigInfo` for "multi-select" answer types
    // within the profile editor
    var categories: Categories? = null
    /**
     * Selected track ids as strings. This same list object is passed to the checkbox listeners, so
     * any change they make is what gets saved.
     */
    var trackIds = mutableListOf<String>()
    /**
     * Selected category ids as strings, shared with the checkbox listeners in the same way as
     * trackIds.
     */
    var categoryIds = mutableListOf<String>()
    var tracks: Tracks? = null
    
    // Configuration for profile editor itself
    lateinit var profileEditorData: ProfileEditorData
    
    // Spinner and label pairs of the single-select fields on the current page
    val pageViews = arrayListOf<Any>()

    /** The spinner and label pairs of pageViews (the single-select fields of the current page). */
    val activeSpinners: List<Pair<Spinner, TextView>>
        get() = pageViews.filterIsInstance<Pair<*, *>>().map { it as Pair<Spinner, TextView> }
    
    /**
     * Index into profileEditorData.pages of the page being shown. showPage sets it, and
     * onBackPressed and onSaveInstanceState read it.
     */
    var currentPageIndex: Int = 0
    /**
     * Read from the "justFinish" intent extra in onCreate, defaulting to false.
     */
    var justFinish = false
    
    /**
     * Bundle keys. onSaveInstanceState writes and onCreate reads under these four names, so
     * renaming a key on only one side loses that value on restore.
     */
    val pageIndexKey = "currentPageIndex"
    val selectedRibbonsKey = "selectedRibbons"
    val selectedCategoriesKey = "selectedCategories"
    val selectedTracksKey = "selectedTracks"
    
    override fun initViews() {
        // Views are built per page in showPage().
    }
    
    /**
     * Builds the views for the page at the given index.
     * @param pageIndex index of the page to show
     */
    fun showPage(pageIndex: Int) {
        // The page's spinner pairs are collected fresh on each call, so activeSpinners only
        // reports fields of the page being built.
        pageViews.clear()
        
        currentPageIndex = pageIndex
        // Throws if pageIndex is outside the configured pages. onBackPressed only steps down to 0,
        // and onCreate starts from 0 or the saved index.
        val page = profileEditorData.pages[currentPageIndex]
        
        // Page background color.
        binding.pageLayout.background = ColorDrawable(
            StringUtils.parseColor(Color.WHITE, page.bgHexColor)
        )
        
        // Set the progress indicator, heading, next button.
        val index = currentPageIndex
        // The total passed to the progress text is one more than the page count, and the step
        // passed is index + 2. Example: with 3 pages, page 0 passes step 2 of 4 and the last page
        // passes step 4 of 4.
        val numTotal = profileEditorData.pages.size + 1
        
        // Heading.
        val colors = intArrayOf(
            StringUtils.parseColor(Color.BLACK, page.headingBgHexColor),
            StringUtils.parseColor(Color.WHITE, page.headingFgHexColor)
        )
        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked),  // checked
            intArrayOf(-android.R.attr.state_checked)  // not checked (default)
        )
        
        ColorDrawable(colors[0])
        ColorStateList(states, colors)
        // Only the header's direct children are recolored. Text views get the heading foreground
        // color as their text color, image views are tinted with it, and other child types are
        // left unchanged.
        binding.headerLayout.run {
            background = ColorDrawable(colors[0])
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                when (child) {
                    is TextView -> child.setTextColor(colors[1])
                    is ImageView -> child.tintImage(colors[1])
                }
            }
        }
        
        // Status bar
        window.statusBarColor = colors[0]
        
        // Progress indicator.
        binding.progressText.text = getString(
            R.string.steps_of, index + 2, numTotal
        )
        
        // Heading
        binding.headingText.text = page.title
        
        // Back button.
        binding.backButton.setOnClickListener(
            ProfileNavClickListener(
                index,
                this
            )
        )
        
        // Next/Finish button.
        if (index == profileEditorData.pages.size - 1) {
            // The last page's button gets the finish text; every other page gets next.
            binding.nextButton.text = getString(R.string.finish)
        } else {
            binding.nextButton.text = getString(R.string.next)
        }
        
        // Both buttons get a ProfileNavClickListener built from the page index and this activity,
        // but the back listener takes the index first and this one takes the activity first.
        binding.nextButton.setOnClickListener(
            ProfileNavClickListener(
                this,
                index
            )
        )
        
        // Every page reuses the instructions view, so a page with instructions must restore
        // wrap-content height and match-parent width after an earlier page collapsed it with
        // setZeroSize. Null, empty or whitespace-only instructions collapse it.
        if (page.instructions != null && page.instructions!!.isNotBlank()) {
            // If instructions are present, display them.
            val instructionsLP = binding.instructionsText.layoutParams
            instructionsLP.height = ViewGroup.LayoutParams.WRAP_CONTENT
            instructionsLP.width = ViewGroup.LayoutParams.MATCH_PARENT
            binding.instructionsText.layoutParams = instructionsLP
            binding.instructionsText.setTextColor(
                StringUtils.parseColor(
                    Color.BLACK, page.instructionsFgHexColor
                )
            )
            // The configured instructions are parsed as HTML, so their markup is rendered rather
            // than shown as text.
            binding.instructionsText.text = Html.fromHtml(page.instructions)
        } else {
            binding.instructionsText.setZeroSize()
        }
        
        // Dynamically add the fields.
        pendingRibbonIds = ArrayList(selectedRibbons)
        // pendingRibbonIds has just been reset from selectedRibbons, so each page matches ribbons
        // against the full selection. Each subpage then adds, in order, its icon-and-label header,
        // its fields and a spacer.
        binding.fieldsContainer.removeAllViews()
        page.subpages.forEach { element ->
            // inflate the label view. includes only icon and label
            val labelContainer = layoutInflater.inflate(
                R.layout.attendee_spinner_label, binding.fieldsContainer, false
            )
            // label icon
            val imageView: ImageView = labelContainer.findViewById(R.id.iV)
            // label text
            val label: TextView = labelContainer.findViewById(R.id.tV)
            // set image
            Glide.with(this)
                .load(element.imageUrl)
                .into(imageView)
            // colors
            val color = StringUtils.parseColor(Color.BLACK, element.iconHexColor)
            // The same configured icon color tints the image that Glide loads and colors the label
            // text.
            imageView.imageTintList = ColorStateList.valueOf(color)
            label.text = Html.fromHtml(element.labelHtml)
            label.setTextColor(color)
            // add label container to main UI view
            binding.fieldsContainer.addView(labelContainer)
            
            // The subpage type picks the builder: dropdown rows for single select, checkboxes for
            // multiple select, ribbon cards for image selection.
            when (element.subpageType) {
                Subpage.SubpageType.SINGLE_SELECT -> {
                    // Builds element.count spinner rows, each followed by the element description.
                    // A count of zero or less gives an empty range and no rows, leaving just the
                    // label header.
                    for (i in 1..element.count) {
                        // inflate dummy view
                        val v = layoutInflater.inflate(
                            R.layout.attendee_spinner_layout2,
                            binding.fieldsContainer, false
                        )
                        // spinner
                        val spinner: Spinner = v.findViewById(R.id.single_select_spinner)
                        // label
                        val fieldNamee: TextView = v.findViewById(R.id.labels)
                        fieldNamee.text = element.label
                        // Records the spinner with its label so that activeSpinners can read the
                        // page's single-select fields later.
                        pageViews.add(Pair(spinner, fieldNamee))
                        
                        // Add spinner options.
                        val fieldName = element.fieldName
                        val au = ArrayList<String>()
                        val items = element.items
                        // When the element has items, position 0 is a blank entry and the item
                        // labels follow from position 1. With null or empty items the spinner has
                        // no entries at all.
                        if (items?.isNotEmpty() == true) {
                            au.add("")
                            items.forEach { item -> au.add(item.label) }
                        }
                        // the adapter
                        val dataAdapter =
                            LeadConfig(R.layout.spinner_item, this@ProfileEditorActivity, au)
                        spinner.adapter = dataAdapter
                        spinner.selectedItemPosition
                        // Re-set the previous values.
                        when (fieldName) {
                            "shareInfoWithAttendees" -> {
                                // Starts from the companion default and switches to the account's
                                // stored flag only while the share profile has not been entered
                                // and that flag is non-empty. The flag then maps to a position: an
                                // empty string selects 0, "1" selects 1 and anything else selects
                                // 2, so the default "0" selects position 2.
                                var accountShareFlag =
                                    defaultAccountShareFlag
                                if (!BelraRoApplication.getAccountDetails().isShareProfileEntered &&
                                    StringUtils.isNotEmpty(BelraRoApplication.getAccountDetails().accountShareFlag)
                                ) {
                                    accountShareFlag =
                                        BelraRoApplication.getAccountDetails().accountShareFlag
                                }
                                when (accountShareFlag) {
                                    "" -> spinner.setSelection(0)
                                    "1" -> {
                                        spinner.setSelection(1)
                                    }
                                    else -> spinner.setSelection(2)
                                }
                            }
                            "shareFavesWithAttendeees" -> {
                                // Same rule as the attendee share flag, applied to the favorites
                                // flag; the fieldName must match this exact spelling for the value
                                // to be restored.
                                var accountShareFavFlag =
                                    defaultAccountShareFavFlag
                                if (!BelraRoApplication.getAccountDetails().isShareProfileEntered &&
                                    StringUtils.isNotEmpty(BelraRoApplication.getAccountDetails().accountShareFavFlag)
                                ) {
                                    accountShareFavFlag =
                                        BelraRoApplication.getAccountDetails().accountShareFavFlag
                                }
                                when (accountShareFavFlag) {
                                    "" -> spinner.setSelection(0)
                                    "1" -> {
                                        spinner.setSelection(1)
                                    }
                                    else -> spinner.setSelection(2)
                                }
                            }
                            "shareInfoWithExhibitors" -> {
                                // Same rule again for the exhibitor share flag. A spinner whose
                                // fieldName matches none of the three cases gets no setSelection
                                // call here.
                                var accountShareCompaniesFlag =
                                    defaultAccountShareCompaniesFlag
                                if (!BelraRoApplication.getAccountDetails().isShareProfileEntered &&
                                    StringUtils.isNotEmpty(BelraRoApplication.getAccountDetails().accountShareCompaniesFlag)
                                ) {
                                    accountShareCompaniesFlag =
                                        BelraRoApplication.getAccountDetails().accountShareCompaniesFlag
                                }
                                when (accountShareCompaniesFlag) {
                                    "" -> spinner.setSelection(0)
                                    "1" -> {
                                        spinner.setSelection(1)
                                    }
                                    else -> spinner.setSelection(2)
                                }
                            }
                        }
                        
                        // handle spinner item selection
                        val vfn = fieldName
                        spinner.onItemSelectedListener = ProfileSpinnerListener(vfn, 1)
                        // add spinner to main UI view
                        binding.fieldsContainer.addView(v)
                        
                        // textview
                        // inflate
                        val textv = layoutInflater.inflate(
                            R.layout.attendee_profile_textview,
                            binding.fieldsContainer, false
                        )
                        // textview element
                        val text: TextView = textv as TextView
                        // set text color
                        text.setTextColor(Color.BLACK)
                        // set text
                        text.text = element.description
                        // add to main container
                        binding.fieldsContainer.addView(text)
                    }
                }
                Subpage.SubpageType.MULTIPLE_SELECT -> {
                    // Each Triple holds the entry's id, its title for the checkbox text, and
                    // whether its id string is already in the selected list.
                    val indicesToCheck: List<Triple<Int, String, Boolean>>?
                    val selectionList: MutableList<String>
                    
                    // The field name is matched case-insensitively, and a name containing
                    // "categories" wins even if it also contains "tracks". Only entries whose
                    // profileFlag is 1 are offered, and null categories or tracks give a null list
                    // and no checkboxes.
                    if (element.fieldName.lowercase(Locale.ROOT)
                            .contains("categories")
                    ) {
                        selectionList = categoryIds
                        // Ids are compared as strings because the selected lists hold text split
                        // from the account or Bundle. A stored "07" would not match the id 7.
                        indicesToCheck = categories?.filter { it.profileFlag == 1 }
                            ?.map { Triple(it.id, it.title, categoryIds.contains(it.id.toString())) }
                    } else if (element.fieldName.lowercase(Locale.ROOT)
                            .contains("tracks")
                    ) {
                        selectionList = trackIds
                        indicesToCheck = tracks?.filter { it.profileFlag == 1 }
                            ?.map { Triple(it.id, it.title, trackIds.contains(it.id.toString())) }
                    } else {
                        // The fallback is a fresh list, not one of the saved id lists, so nothing
                        // placed in it is ever saved.
                        selectionList = arrayListOf()
                        indicesToCheck = emptyList()
                    }
                    
                    indicesToCheck?.forEachIndexed { index, item ->
                        val checkBoxLayout = layoutInflater.inflate(
                            R.layout.attendee_profile_checkbox2,
                            binding.fieldsContainer, false
                        )
                        val checkBox: CheckBox = checkBoxLayout as CheckBox
                        checkBox.text = item.second
                        // Tags are numbered by position among the offered entries, not by id, so
                        // two multiple-select subpages on one page can produce the same tag, such
                        // as category0.
                        checkBox.tag = "category$index"
                        // The listener is attached before isChecked is set, so restoring a checked
                        // state reaches the listener like any other change. The listener gets the
                        // subpage, the shared id list and the entry's id.
                        checkBox.setOnCheckedChangeListener(
                            RibbonCheckListener(
                                element,
                                selectionList, item.first, this
                            )
                        )
                        checkBox.isChecked = item.third
                        binding.fieldsContainer.addView(checkBox)
                    }
                }
                Subpage.SubpageType.IMAGE_SELECTION -> {
                    // Build the Ribbons.
                    val ribbonType = element.fieldName.lowercase(Locale.ROOT)
                    // Substrings of the field name choose the ribbon list, checked in the order
                    // fun, professional, exclusive. An unmatched name gives an empty list and a
                    // spinner with no options.
                    val validLabels: List<Ribbon> = if (ribbonType.contains("fun")) {
                        funRibbons
                    } else if (ribbonType.contains("professional")) {
                        professionalRibbons
                    } else if (ribbonType.contains("exclusive")) {
                        exclusiveRibbons
                    } else {
                        emptyList()
                    }
                    // Builds element.count ribbon cards. Each card is a MaterialCardView holding
                    // an image button and a spinner whose own background is replaced with a
                    // transparent drawable.
                    for (
                        i in 1..element.count) {
                        // inflate dummy spinner layout
                        val spinnerLayout: MaterialCardView = layoutInflater.inflate(
                            R.layout.ribbon_selector,
                            binding.fieldsContainer,
                            false
                        ) as MaterialCardView
                        // spinner icon for open spinner event
                        val deco = spinnerLayout
                            .findViewById<ImageButton>(R.id.btn)
                        // the spinner itself
                        val s = spinnerLayout
                            .findViewById<Spinner>(R.id.sp)
                        // heading foreground color on the card
                        val primaryColor = StringUtils.parseColor(
                            Color.TRANSPARENT, page.headingFgHexColor
                        )
                        // The card fill uses the page heading foreground color and the stroke uses
                        // the element highlight color, both parsed with transparent as the default
                        // argument. The 8f corner radius is in pixels.
                        spinnerLayout.setCardBackgroundColor(primaryColor)
                        // highlight color as the card stroke
                        val highlightColor = ColorStateList.valueOf(
                            StringUtils.parseColor(
                                Color.TRANSPARENT,
                                element.highlightHexColor
                            )
                        )
                        spinnerLayout.setStrokeColor(highlightColor)
                        spinnerLayout.setRadius(8f)
                        // spinner icon asset loading
                        deco.background = resources.getDrawable(
                            R.drawable.ic_action_next_item,
                            null
                        )
                        // hide spinner
                        s.background = resources.getDrawable(
                            R.drawable.ic_transparent,
                            null
                        )
                        
                        // title prompt
                        // get prompt translation
                        val promptString = getString(
                            R.string.select_data,
                            element.label
                        )
                        // toMutableList gives the adapter its own copy, so changes the adapter
                        // makes to its list do not reach funRibbons or the other activity lists.
                        // The prompt string goes to both the adapter and the spinner.
                        val dataAdapter = RibbonSpinnerAdapter(
                            this@ProfileEditorActivity,
                            validLabels.toMutableList(),
                            promptString
                        )
                        // Re-set the previous values.
                        s.adapter = dataAdapter
                        s.prompt = promptString
                        // Show the previous value.
                        var selectionIndex = 0
                        // Scans pendingRibbonIds in order and stops at the first id found in this
                        // card's list, taking that entry's position. Ids belonging to other lists
                        // are skipped and stay pending.
                        try {
                            outerLoop@ for (
                                ribbonId in pendingRibbonIds) {
                                for ((index, pName) in validLabels.withIndex()) {
                                    if (ribbonId.toInt() == pName.idCopy) {
                                        selectionIndex = index
                                        // The id can be removed from the list being iterated only
                                        // because the labeled break leaves both loops at once.
                                        // Continuing the iteration after the removal would throw
                                        // ConcurrentModificationException.
                                        pendingRibbonIds.remove(ribbonId)
                                        break@outerLoop
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // A non-numeric id, such as the single empty entry produced by
                            // splitting an empty string, makes toInt throw. The scan stops, and
                            // since no match was taken yet the card stays at position 0.
                            ErrorLogger.log()
                        }
                        
                        // Position 0 is the shared head entry, used whenever no pending id matched
                        // this list.
                        s.setSelection(selectionIndex)
                        // handle users selection
                        s.onItemSelectedListener = RibbonItemSelectedListener(
                            validLabels,
                            selectionIndex, spinnerLayout, page, deco,
                            this@ProfileEditorActivity, s
                        )
                        // The touch listener receives the same ribbon list and the adapter built
                        // above.
                        s.setOnTouchListener(
                            RibbonSpinnerTouchListener(
                                validLabels,
                                dataAdapter,
                                this@ProfileEditorActivity
                            )
                        )
                        binding.fieldsContainer.addView(spinnerLayout)
                    }
                }
            }
            // add the pad
            val newView = View(this)
            // Appends a zero-width, 100-pixel-tall view after every subpage as vertical spacing.
            // LinearLayout.LayoutParams sizes are in pixels, so the gap's physical size varies
            // with screen density.
            val p =
                LinearLayout.LayoutParams(
                    0,
                    100
                )
            newView.layoutParams = p
            binding.fieldsContainer.addView(newView)
        }
    }
    
    /**
     * Deletes any locally stored AppUser for this event and account and marks the share profile as
     * entered and posted. It also resets the three share flags to the companion defaults and
     * stores the selected ids as comma-joined strings. It then applies the share photo and
     * requests the event info. Example: trackIds ["4","9"] is stored as "4,9", which onCreate
     * splits back into the same list.
     */
    fun saveProfile() {
        val ad = BelraRoApplication.getAccountDetails()
        val cdh = SyncDataStore(applicationContext, getConference2())
        // Two EntityDatabaseHelper instances built with different integer arguments; both are
        // handed to AccountContext below.
        val dataStore = EntityDatabaseHelper(applicationContext, 5)
        val dataStore2 = EntityDatabaseHelper(applicationContext, 4)
        // Delete the stored app user for this event and account.
        val auDao = AppUserDao(this)
        val asc = PresentationSearchCriteria()
        asc.putParam("appEventID", getConference2().eventId)
        asc.putParam("accountID", ad.accountID)
        // The query criteria match on event id and account id; if no row is found, nothing is
        // deleted.
        val unpostedUser: AppUser? = auDao.q(asc) as AppUser?
        if (unpostedUser != null) {
            auDao.dao.delete(unpostedUser)
        }
        
        // Update the local profile.
        val dao = EventDatabaseHelper.getInstance(this)
            .daoFor(AccountDetails::class.java) as Dao<AccountDetails, *>
        // Once the profile is marked entered, a later showPage ignores the stored share flags and
        // starts every share spinner from the companion defaults.
        ad.isShareProfileEntered = true
        ad.isShareProfilePosted = true
        ad.accountShareCompaniesFlag =
            ProfileEditorActivity.defaultAccountShareCompaniesFlag
        ad.accountShareFlag = ProfileEditorActivity.defaultAccountShareFlag
        ad.accountShareFavFlag = ProfileEditorActivity.defaultAccountShareFavFlag
        // An empty selection is stored as an empty string.
        ad.trackIDs = trackIds.joinToString(",")
        ad.categoryIDs =
            categoryIds.joinToString(",")
        ad.ribbonIDs = selectedRibbons.joinToString(",")
        // An SQLException from the update is reported and the method carries on, so the share
        // photo and event info steps run even when the local row was not updated.
        try {
            dao.update(ad)
        } catch (e1: SQLException) {
            ErrorReporter.report(e1)
        }
        AccountContext(cdh, 3, dataStore, dataStore2).applySharePhoto(ad, ad.accountSharePhoto)
        ActivityLauncher.retrieveEventInfo(applicationContext, getConference2().eventId)
    }
    
    /**
     * On the first page this saves, opens the attendee profile with false and finishes. Later
     * pages step back one page, rebuilding its fields from the current id lists.
     * super.onBackPressed is not called, so the default back handling does not run.
     */
    override fun onBackPressed() {
        if (currentPageIndex == 0) {
            saveProfile()
            ActivityLauncher.openAttendeeProfile(this, false)
            finish()
        } else {
            showPage(currentPageIndex - 1)
        }
    }
    
    /**
     * Called when the activity is first created. This is where we initialize
     * our page setup and UI.
     * @param savedInstanceState - If the activity is being re-initialized after previously
     * being shut down then this Bundle contains the data it most recently
     * supplied in onSaveInstanceState(Bundle). Note: Otherwise it is null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        
        // Defaults to false when the launching intent carries no such extra.
        justFinish = this.getIntent().getBooleanExtra("justFinish", false)
        // Read the configuration.
        configInfo = BelraRoApplication.getConfigInfo()
        // ribbonData and profileEditorData are both asserted non-null, so a missing configuration
        // throws here. Categories and tracks may be null and then produce no checkboxes.
        ribbonConfigData = configInfo!!.ribbonData!!
        // Appended after the shared head entry, so the configured ribbons occupy positions 1 and
        // up in each list.
        funRibbons.addAll(ribbonConfigData.funRibbons)
        professionalRibbons.addAll(
            ribbonConfigData.professionalRibbons
        )
        exclusiveRibbons.addAll(ribbonConfigData.exclusiveRibbons)
        configInfo = BelraRoApplication.getConfigInfo()
        profileEditorData = configInfo!!.profileEditorData!!
        configInfo = BelraRoApplication.getConfigInfo()
        categories = configInfo?.categories
        configInfo = BelraRoApplication.getConfigInfo()
        tracks = configInfo?.tracks
        // A fresh start reads the ids from the account details. A restore reads the comma strings
        // written by onSaveInstanceState, and a missing key yields an empty list. Splitting an
        // empty string gives a list with one empty entry rather than an empty list. The ribbon ids
        // are then copied into selectedRibbons.
        if (savedInstanceState == null) {
            initialRibbonIds = BelraRoApplication.getAccountDetails().ribbonIDs
                ?.split(",")?.toMutableList() ?: ArrayList()
            categoryIds = BelraRoApplication.getAccountDetails().categoryIDs?.split(",")
                ?.toMutableList() ?: ArrayList()
            trackIds = BelraRoApplication.getAccountDetails().trackIDs?.split(",")
                ?.toMutableList() ?: ArrayList()
        } else {
            initialRibbonIds = savedInstanceState
                .getString(selectedRibbonsKey)
                ?.split(",")?.toMutableList() ?: ArrayList()
            categoryIds = savedInstanceState
                .getString(selectedCategoriesKey)
                ?.split(",")?.toMutableList() ?: ArrayList()
            trackIds = savedInstanceState
                .getString(selectedTracksKey)
                ?.split(",")?.toMutableList() ?: ArrayList()
        }
        // Retrieve the current data
        selectedRibbons.addAll(initialRibbonIds)
        
        // getInt returns 0 for a missing key, so both a fresh start and a Bundle without the page
        // index open the first page.
        showPage(savedInstanceState?.getInt(pageIndexKey) ?: 0)
    }
    
    /**
     * Called to retrieve per-instance state from an activity before being
     * killed so that the state can be restored in onCreate(Bundle) or
     * onRestoreInstanceState(Bundle) (the Bundle populated by this method
     * will be passed to both). Note: This method may
     * be called at any time before onDestroy(). There is no
     * guarantee as to whether it will be called before or after
     * onPause().
     * @param outState a Bundle in which to place your saved state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        
        // Saves the page index and the three id lists. categoryIds and trackIds are the lists the
        // checkbox listeners change, so their current selections survive recreation.
        outState.putInt(pageIndexKey, currentPageIndex)
        val ribbonStr = selectedRibbons.joinToString(",")
        outState.putString(selectedRibbonsKey, ribbonStr)
        
        val catStr = categoryIds.joinToString(",")
        outState.putString(selectedCategoriesKey, catStr)
        
        val trackStr = trackIds.joinToString(",")
        outState.putString(selectedTracksKey, trackStr)
    }
    
    /**
     * These are companion fields, shared by every instance. saveProfile writes them into the
     * account details, and showPage uses them as the starting share selections; "0" falls to the
     * else branch and selects position 2.
     */
    companion object {
        // Share flag values written to the account details when the profile is saved.
        @JvmField
        var defaultAccountShareFlag: String = "0"
        @JvmField
        var defaultAccountShareCompaniesFlag: String = "0"
        @JvmField
        var defaultAccountShareFavFlag: String = "0"
    }
}
