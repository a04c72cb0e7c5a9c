/*
 * Shows a lead's profile screen and routes the user to related lead screens. onCreate injects
 * dependencies, binds views, asks MilaRoViewModel for the profile of the "LeadAccountID" intent
 * extra, and builds an optional tertiary menu. EventBus @Subscribe handlers react to lead events
 * by opening a notes dialog, launching the question, action or edit screens with the same ID, or
 * opening a web form. Results from the launched screens return through two registered launchers.
 * Back navigation hands the ID back to the caller.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.milaro

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.WebviewActivityWithSearch
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.LeadAnswer
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.galsara.GalsaRaActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.milaro.actions.LeadActionsActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadquestions.LeadQuestionsActivity
import com.velnevio.mydefaultpname.badges.NoteDialogClickListener
import com.velnevio.mydefaultpname.base.EventBaseActivity

import app.model.LeadEngagementEvent as PasswordRecoveryHelper
import app.model.LeadNotesEvent as RequestParams
import app.model.LeadEditEvent
import app.model.LeadQuestionsEvent as LoginFormHelper
import app.model.LeadActionsEvent

import app.clicks.DetailScreenState

import app.milaro.ActivityResultHandler
import app.milaro.MilaRoViewModel
import app.milaro.MilaRoObserver as ProfileObserver

import app.di.ObserverFunctionAdapter

import androidx.lifecycle.MultiRunnable as ShowKeyboardRunnable

import io.getstream.chat.android.ui.feature.gallery.overview.internal.MultiTargetClickListener

import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.MilaRoData

import org.greenrobot.eventbus.Subscribe

import viewmodel.ViewModelFactory

import imaging.DisplayOptions

import secondarymenu.SecondaryMenuBuilder

import dagger.android.AndroidInjection as EventInjector

import logging.ErrorLogger

import views.ViewUtils

class MilaRoActivity : EventBaseActivity() {
    @JvmField
    val detailLauncher = this.registerForActivityResult(StartActivityForResult(), ActivityResultHandler(this, 0))
    /**
     * Separate launcher for the actions screen; its handler is created with index 1 instead of 0,
     * so its result is handled apart from detailLauncher's.
     */
    private val actionsLauncher = this.registerForActivityResult(StartActivityForResult(), ActivityResultHandler(this, 1))

    @JvmField
    val imageOptions: DisplayOptions

    @BindView(R.id.progress_bar)
    lateinit var progressbar: ProgressBar

    @BindView(R.id.llQuestions)
    lateinit var llQuestions: LinearLayout

    @BindView(R.id.ll_contact_information)
    lateinit var llContactInformation: LinearLayout

    @BindView(R.id.lead_profile_lead_banners)
    lateinit var leadBannerLinearLayout: LinearLayout

    @BindView(R.id.lead_profile_lead_pic)
    lateinit var milaRoPic: ImageView

    @BindView(R.id.lead_profile_lead_name)
    lateinit var leadName: AppCompatTextView

    @BindView(R.id.lead_profile_lead_designation)
    lateinit var leadDesignation: AppCompatTextView

    @BindView(R.id.lead_profile_lead_place)
    lateinit var leadPlace: AppCompatTextView

    @BindView(R.id.lead_profile_lead_rating)
    lateinit var leadRating: RatingBar

    @BindView(R.id.lead_profile_office_phone)
    lateinit var leadOfficePhone: AppCompatTextView

    @BindView(R.id.lead_profile_cell_phone)
    lateinit var leadCellPhone: AppCompatTextView

    @BindView(R.id.lead_profile_email)
    lateinit var leadEmail: AppCompatTextView

    @BindView(R.id.lead_profile_lead_linkedin)
    lateinit var leadLinkedin: AppCompatImageView

    @BindView(R.id.lead_profile_lead_twitter)
    lateinit var leadTwitter: AppCompatImageView

    @BindView(R.id.lead_profile_lead_work)
    lateinit var leadWork: AppCompatTextView

    @BindView(R.id.lead_profile_lead_presentation)
    lateinit var leadPresentation: AppCompatImageView

    @BindView(R.id.lead_profile_lead_biography)
    lateinit var leadBiographyTitle: AppCompatTextView

    @BindView(R.id.lead_profile_lead_notes)
    lateinit var leadNotes: AppCompatTextView

    @BindView(R.id.lead_profile_lead_notes_detail)
    lateinit var leadNotesDetail: AppCompatTextView

    @BindView(R.id.llActions)
    lateinit var leadActions: RecyclerView

    @BindView(R.id.lead_profile_lead_biography_Detail)
    lateinit var leadBiographyDetail: AppCompatTextView

    @BindView(R.id.lead_profile_bottom_menu_background_iv)
    lateinit var bottomMenuBackground: RelativeLayout

    @BindView(R.id.tertiary_menu)
    lateinit var tertiaryMenuLayout: RelativeLayout

    @BindView(R.id.tertiary_menu_icons)
    lateinit var tertiaryMenuIconLayout: LinearLayout

    @BindView(R.id.tertiary_menu_background_iv)
    lateinit var tertiaryMenuBackground: ImageView
    var hasLoaded = false

    /**
     * Must be set by injection before onCreate uses it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelFactory

    lateinit var viewModel: MilaRoViewModel

    /**
     * Never assigned in this class, and read by the engagement handler, so it must be set from
     * outside before that event arrives.
     */
    lateinit var milaRoData: MilaRoData
    var pendingText: String? = ""
    var notes: String? = ""

    /**
     * Builds Universal Image Loader options that cache on disk and in memory and clear the target
     * view before each load, so a recycled view does not briefly show an old image.
     */
    init {
        val optionsBuilder = com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
        optionsBuilder.cacheOnDisk(true)
        optionsBuilder.cacheInMemory(true)
        optionsBuilder.resetViewBeforeLoading(true)
        this.imageOptions = DisplayOptions().apply {
            options = optionsBuilder.build()
        }
    }

    override fun getChatHook(): ViewModelFactory {
        // Returns the injected factory, so calling this before EventInjector.inject has run in
        // onCreate throws for the uninitialized lateinit.
        return this.viewModelFactory
    }



    override fun getLifecycleOwner(): LifecycleOwner {
        return this
    }

    override fun getViewModelStore2(): ViewModelStoreOwner {
        return this
    }

    fun hideProgress() {
        // Skips the update once the activity is finishing or destroyed, so late callbacks do not
        // touch views of a screen that is going away.
        if (!this.isDestroyed && !this.isFinishing) {
            this.progressbar.visibility = View.INVISIBLE
        }
    }
    override fun initViews() {
        // Creates the action bar helper for the active conference, stores it in optionsMenuHelper
        // and clears the bar's title.
        io.getstream.chat.android.ui.utils.create_actionBarHandler(
            27,
            this.activeConference
        ).also { this.optionsMenuHelper = it }
            .title = ""
        // Builds the banner loader from the app, cache and event helpers, passing "Home" to build.
        this.bannerLoader = io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder(
            this.appInfo,
            this.imageCacheHelper,
            this.appCacheHelper,
            this.eventDataHelper
        ).build("Home")
    }

    fun showProgress() {
        if (!this.isDestroyed && !this.isFinishing) {
            this.progressbar.visibility = View.VISIBLE
        }

    }


    override fun onBackPressed() {
        // Reads the ID this screen was opened with so it can be handed back unchanged.
        val leadAccountId = intent.getStringExtra("LeadAccountID")
        ErrorLogger.log()
        // -1 is Activity.RESULT_OK; the result intent carries the same "LeadAccountID" extra.
        // finish() closes the screen in place of super.onBackPressed().
        setResult(-1, Intent().apply { putExtra("LeadAccountID", leadAccountId) })
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must run before ViewModelProvider below reads viewModelFactory, or the
        // lateinit access throws.
        EventInjector.inject(this)
        super.onCreate(savedInstanceState)
        // Views must be inflated and bound here before bottomMenuBackground and the menu layouts
        // are used further down.
        this.setContentAndBind(R.layout.activity_lead_retrieval_profile)
        // Initialize ViewModel
        this.viewModel = ViewModelProvider(this, viewModelFactory).get(MilaRoViewModel::class.java)

        // Observe profile LiveData
        this.viewModel.profileLiveData.observe(this, ObserverFunctionAdapter(9, ProfileObserver(this,1)))


        // Fetch profile for the lead account passed in the intent
        val leadAccountId = this.intent.getStringExtra("LeadAccountID")
        // Without the extra, no fetch is started and the profile observer receives nothing from
        // this screen.
        leadAccountId?.let {
            this.viewModel.getMilaRo(it)
        }

        this.bottomMenuBackground.setBackground(
            this.resources.getDrawable(
                R.drawable.menu_navbar_blue,
                null
            )
        )
        this.configInfo = BelraRoApplication.getConfigInfo()
        val milaRoMenu = this.configInfo.getMilaRoMenu()
        // The menu is built only when the configured value is non-empty; otherwise the tertiary
        // menu area is collapsed to zero height.
        if (milaRoMenu.length > 0) {
            // Collects the conference, account, sharing helper and two configured URLs into the
            // state object the menu builder receives.
            val state = DetailScreenState(this).apply {
                this.conference = this@MilaRoActivity.activeConference
                this.account = BelraRoApplication.getAccountDetails()
                this.sharer = this@MilaRoActivity.eventDataHelper
                this.name = this@MilaRoActivity.activeConference.config.getFacebookURL()
                this@MilaRoActivity.configInfo = BelraRoApplication.getConfigInfo()
                this.subtitle = this@MilaRoActivity.configInfo.getTwitterURL()
            }


            // Fills the builder with this activity, its style helper, the configured value as
            // imageUrl and the three bound tertiary views, then builds and populates the menu.
            SecondaryMenuBuilder().apply {
                    this.activity = this@MilaRoActivity
                    this.style = this@MilaRoActivity.appCacheHelper
                    this.conference = this@MilaRoActivity.activeConference
                    this@MilaRoActivity.configInfo = BelraRoApplication.getConfigInfo()
                    val str =
                        this@MilaRoActivity.configInfo.getMilaRoMenu()
                    this.imageUrl = str
                    this.barImage = this@MilaRoActivity.tertiaryMenuBackground
                    this.barLayout = this@MilaRoActivity.tertiaryMenuLayout
                    this.menuLayout = this@MilaRoActivity.tertiaryMenuIconLayout
                    this.state = state
                    this.showBarImage = true
                }.build().populate()

        } else {
            // Zero height hides the bar without removing it from the layout.
            ViewUtils.setHeight(0, this.tertiaryMenuLayout)
        }
    }

    @Subscribe
    fun onEvent(ev: RequestParams) {
        // Local copy of the stored notes used to pre-fill the dialog.
        val notes = this.notes
        val noteView =
            LayoutInflater.from(this).inflate(
                R.layout.dialog_notes_edit,
                null
            )
        val editNotes = noteView.findViewById<EditText>(R.id.dialog_notes_edit_text)
        val cancel = noteView.findViewById<TextView>(R.id.dialog_notes_cancel)
        val timestamp = noteView.findViewById<TextView>(R.id.dialog_notes_date)
        val save = noteView.findViewById<TextView>(R.id.dialog_notes_save)
        // Prefills only non-empty notes, and puts the cursor at the end so typing appends; null or
        // "" leaves the field blank.
        if (!(notes == null || notes.length == 0)) {
            editNotes.setText(notes)
            editNotes.setSelection(editNotes.text.length)
        }

        val dialog = AlertDialog.Builder(this)
            .setView(noteView)
            .create()

        // The cancel and date views each get a listener built around the dialog or the edit field;
        // save gets one holding both the field and the dialog.
        cancel.setOnClickListener(MultiTargetClickListener(dialog, 19))

        timestamp.setOnClickListener(MultiTargetClickListener(this, editNotes))

        save.setOnClickListener(NoteDialogClickListener(this, editNotes, dialog))

        // Alpha 0 on the window background makes the dialog's default frame transparent, leaving
        // only the inflated layout visible.
        dialog.window?.decorView?.background?.alpha = 0
        dialog.show()
        // Focus is requested after show() so the field is already in a visible window; the task
        // bound to editNotes is posted 100 ms later, after the dialog has had time to lay out.
        editNotes.requestFocus()
        editNotes.postDelayed(
            ShowKeyboardRunnable(
                editNotes,
                9
            ),
            100L
        )

    }

    @Subscribe
    fun onEvent(ev: LoginFormHelper) {
        // The question, action and edit handlers all forward the current lead ID and do nothing
        // when the extra is missing.
        val leadAccountId = intent.getStringExtra("LeadAccountID")
        if (leadAccountId != null) {
            val intent = Intent(this, LeadQuestionsActivity::class.java).apply {
                putExtra("LeadAccountID", leadAccountId)
            }
            // The question screen result comes back through detailLauncher, the same launcher the
            // edit screen uses.
            detailLauncher.launch(intent)

        }
    }

    @Subscribe
    fun onEvent(ev: LeadActionsEvent) {
        val leadAccountId = intent.getStringExtra("LeadAccountID")
        if (leadAccountId != null) {
            val intent = Intent(this, LeadActionsActivity::class.java).apply {
                putExtra("LeadAccountID", leadAccountId)
            }
            actionsLauncher.launch(intent)

        }
    }

    @Subscribe
    fun onEvent(ev: LeadEditEvent) {
        val leadAccountId = intent.getStringExtra("LeadAccountID")
        if (leadAccountId != null) {
            val intent = Intent(this, GalsaRaActivity::class.java).apply {
                putExtra("LeadAccountID", leadAccountId)
            }
            detailLauncher.launch(intent)

        }
    }

    @Subscribe
    fun onEvent(ev: PasswordRecoveryHelper) {
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
        val connectivityManager =
            this.getSystemService("connectivity") as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // A missing or disconnected active network shows the alert and no page is opened.
        if (networkInfo == null || !networkInfo.isConnected) {
            this.showAlert(
                this.getString(R.string.network_error),
                this.getString(R.string.lead_engagement_error_string)
            )

        }
        else if(milaRoData.lead.id.isNullOrEmpty())
         {
             // A lead without an ID gets the same alert text as the offline case.
             showAlert(
                 this.getString(R.string.network_error),
                 this.getString(R.string.lead_engagement_error_string)
             )

        }else {
            val authenticationStatus = "https://www.conference-app.example"

            // The three profile fields joined with the lead ID to form the lfp value.
            val leadFormTitle = milaRoData.leadFormTitle
            val em = milaRoData.em
            val leadBiosId = milaRoData.leadBiosId

            // Pipe-joined lead fields, Base64-encoded for the lfp parameter
            val leadFormAuthenticationString = milaRoData.lead.getId() + "|" + leadFormTitle + "|" + em + "|" + leadBiosId
            // Example: ID "7", title "Form", em "x" and bios ID "12" give "7|Form|x|12", whose
            // UTF-8 bytes are encoded next.
            val data = leadFormAuthenticationString.toByteArray(Charsets.UTF_8)
            // Base64.NO_WRAP keeps the encoded value on one line, and it is URL-encoded before
            // being inserted into the query string.
            val base64 = Base64.encodeToString(data, Base64.NO_WRAP)
            if (base64 != null) {
                // Uri.encode escapes Base64's "+", "/" and "=" so the value survives as a single
                // query parameter.
                val leadFormPath = String.format(
                    "%s/app/velriVik/endpoints/Engagement.asp?lfp=%s",
                    authenticationStatus,
                    Uri.encode(base64)
                )
                // The web view screen receives the page address as "webviewUrl" with the two flags
                // set to true and false.
                val i = Intent(this, WebviewActivityWithSearch::class.java).apply {
                    this.putExtra("webviewUrl", leadFormPath).putExtra("compasseOnlyExtra", true).putExtra("isLogin", false)
                }
                this.startActivity(i)
            }
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * Returns the answers of the first LeadAnswer whose question ID matches and stops
         * searching there. Example: entries with question IDs 3, 5 and 5 and questionId 5 return
         * the second entry's list. An empty list or no match returns a new empty list. This method
         * makes no copy of its own of the returned list.
         */
        @JvmStatic
        fun findAnswers(
            questionId: Int,
            answers: List<LeadAnswer>
        ): ArrayList<String> {
            var tmpAnswers: ArrayList<String> =
                ArrayList()
            if (!answers.isEmpty()) {
                val iterator: Iterator<LeadAnswer> = answers.iterator()

                while (iterator.hasNext()) {
                    val answer = iterator.next()
                    if (answer.getQuestionId() == questionId) {
                        tmpAnswers = answer.getAnswers()
                        break
                    }
                }
            }

            return tmpAnswers
        }
    }
}
