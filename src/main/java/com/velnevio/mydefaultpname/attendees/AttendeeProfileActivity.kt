/*
 * Edits the signed-in attendee's shareable profile: name, pronouns, organization, location,
 * contact details, social links, photo and the event's custom questions, prefilled from
 * BelraRoApplication.getAccountDetails(). onCreate fills the fixed fields, then builds a numbered
 * label and an input for each configured question inside questionHolder, tagging every view so
 * later methods can find it with findViewWithTag. sendInfo validates links, required answers,
 * names, email and pronouns, then copies the values into the account details and any matching
 * AppUser, and hands off to saveProfileAndExit. photoUri and deletePhotoState carry the pending
 * photo choice through onActivityResult, instance-state saving and sendInfo.
 */
package com.velnevio.mydefaultpname.attendees

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView

import app.image.ViewBinder
import androidx.work.PreferenceStore

import butterknife.BindView
import butterknife.BindViews
import butterknife.OnClick
import butterknife.ViewCollections

import app.support.AccessChecker
import app.adapters.LeadConfig
import app.adapters.StateSpinnerAdapter
import async.PhotoLoadCallback
import checkbox.CheckedChangeListener
import common.DialogDismissListener
import app.database.EntityDatabaseHelper
import app.dialog.DialogButtonListener
import app.location.ClickListener
import io.getstream.chat.android.ui.utils.ErrorReporter
import app.shared.FeedDownloadWorkFactory
import app.slideshow.DialogClickListener
import app.database2.EventDatabaseHelper
import strings.StringJoinHelper
import sync.ActionClickListener
import app.sync.FocusPlaceholderListener
import app.util4.ColorUtils
import views.ViewUtils

import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.account.AccountJson
import com.velnevio.mydefaultpname.account.AccountQuestion
import com.velnevio.mydefaultpname.account.FilterCheckedListener
import com.velnevio.mydefaultpname.account.SwitchingTextWatcher
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.appusers.AppUserDao
import com.velnevio.mydefaultpname.attendees.profileEditor.ProfileEditorActivity
import com.velnevio.mydefaultpname.attendees.profileEditor.ProfileEditorData
import com.velnevio.mydefaultpname.base.EventBaseActivity
import com.velnevio.mydefaultpname.config.EventJson
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria
import com.j256.ormlite.dao.Dao
import com.twitter.sdk.android.tweetui.StringUtils

import io.getstream.chat.android.ui.utils.recordException
import io.getstream.chat.android.ui.utils.startPopupActivity
import com.canhub.cropper.CropImage

import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.sql.SQLException
import java.util.Arrays
import java.util.Locale

/**
 * Open, as are cancel, sendInfo and submit, so a subclass can change the cancel, save and
 * state-lookup behaviour while keeping the view setup in onCreate.
 */
open class AttendeeProfileActivity : EventBaseActivity() {

    /**
     * Six section headings; when a navigation background color is configured, onCreate recolors
     * them all at once with ViewBinder(color, 8).
     */
    @BindViews(
        R.id.contact_details_txt,
        R.id.personal_details_txt,
        R.id.organization_details_txt,
        R.id.location_details_txt,
        R.id.social_details_txt,
        R.id.bio_details_txt
    )
    lateinit var details: List<TextView>

    /**
     * Six section icons, tinted in onCreate with ViewBinder(color, 7) using the same navigation
     * background color as the headings.
     */
    @BindViews(
        R.id.organization_details_iv,
        R.id.personal_details_iv,
        R.id.bio_details_iv,
        R.id.social_media_details_iv,
        R.id.location_details_iv,
        R.id.contact_details_iv
    )
    lateinit var icons: List<ImageView>

    @BindView(R.id.attendeePhotoIV) lateinit var attendeePhotoIV: ImageView

    @BindView(R.id.first_name_et) lateinit var first_name_et: EditText

    @BindView(R.id.last_name_et) lateinit var last_name_et: EditText

    @BindView(R.id.pronouns_et) lateinit var pronouns_et: EditText

    /**
     * Pronoun spinner over pronounOptions; in sendInfo position 0 yields no pronoun and position 4
     * takes its value from pronounsSelfDescribe instead of the list.
     */
    @BindView(R.id.pronouns_spinner) lateinit var pronounsSpinner: Spinner
    @BindView(R.id.pronouns_Self_describe_et) lateinit var pronounsSelfDescribe: EditText
    /**
     * Built in onCreate over pronounOptions; it is notified after a saved pronoun that is not in
     * the list overwrites entry 5.
     */
    lateinit var pronounsAdapter: LeadConfig

    @BindView(R.id.position_et) lateinit var position_et: EditText

    @BindView(R.id.organization_et) lateinit var organization_et: EditText

    /**
     * Made GONE by setupStateSpinner once a state list has been loaded for the typed country.
     */
    @BindView(R.id.state_hider_view) lateinit var stateHider: View

    @BindView(R.id.city_et) lateinit var city_et: EditText

    /**
     * Shows the saved state text; sendInfo takes the saved state from stateSpinner's position, not
     * from this field.
     */
    @BindView(R.id.state_et) lateinit var state_et: EditText

    @BindView(R.id.state_spinner) lateinit var stateSpinner: Spinner

    /**
     * Its text is both the key that submit passes to stateLookup and the value sendInfo compares
     * with the placeholder "Select a Country...".
     */
    @BindView(R.id.country_et) lateinit var country_et: EditText

    @BindView(R.id.country_spinner) lateinit var countrySpinner: Spinner

    @BindView(R.id.cell_phone_et) lateinit var cell_phone_et: EditText

    @BindView(R.id.office_phone_et) lateinit var office_phone_et: EditText

    @BindView(R.id.email_et) lateinit var email_et: EditText

    @BindView(R.id.bio_et) lateinit var bio: EditText
    @BindView(R.id.blog_et) lateinit var blog: EditText
    @BindView(R.id.facebook_et) lateinit var facebook: EditText
    @BindView(R.id.linkedin_et) lateinit var linkedIn: EditText
    @BindView(R.id.twitter_et) lateinit var twitter: EditText
    @BindView(R.id.organization_website_et) lateinit var organizationWebsite: EditText
    @BindView(R.id.subtitle) lateinit var subtitle: TextView

    /**
     * Passed to ViewUtils.setHeight in onCreate only when both the phone fields and the email
     * field are hidden by config.
     */
    @BindView(R.id.contact_details_holder) lateinit var contactDetailsHolder: View

    /**
     * Indexed by countrySpinner's selected position in sendInfo, so it must be non-null and line
     * up item for item with the spinner; otherwise the lookup throws and is caught there.
     */
    @JvmField var countryNames: ArrayList<String>? = null
    /**
     * Starts as states_array followed by provinces_array in onCreate, then is replaced by each
     * setupStateSpinner call; position 0 is treated as no state in sendInfo.
     */
    @JvmField var stateNames: ArrayList<String>? = null
    /**
     * Loaded from pronouns_list; onCreate may overwrite index 5 with a saved custom pronoun, so
     * the resource must hold at least six entries or set(5, …) throws.
     */
    @JvmField var pronounOptions: ArrayList<String>? = null
    /**
     * Read from the "justFinish" intent extra; when true, cancel and saveProfileAndExit finish
     * without starting the next onboarding screen, and the value is forwarded to
     * ProfileEditorActivity.
     */
    var justFinish: Boolean = false

    /**
     * Each listener is built with its site's base address and attached in onCreate to the matching
     * Facebook, Twitter or LinkedIn field.
     */
    val facebookFocusListener = FocusPlaceholderListener("https://www.facebook.com/")
    val twitterFocusListener = FocusPlaceholderListener("https://twitter.com/")
    val linkedInFocusListener = FocusPlaceholderListener("https://www.linkedin.com/in/")
    /**
     * When true, onCreate shows the default photo and sendInfo clears the stored photo and writes
     * "-1" to the appUserImage preference; any new photo in onActivityResult sets it back to
     * false. It survives recreation under "deletePhotoState".
     */
    var deletePhotoState: Boolean = false

    /**
     * Address of a newly picked photo not yet saved; sendInfo writes it to the account, the
     * appUserImage preference and the AppUser. Saved as "photoUriState" only when non-null.
     */
    var photoUri: String? = null

    @BindView(R.id.question_holder) lateinit var questionHolder: LinearLayout
    /**
     * Every question from the event's AccountJson, including ones onCreate skipped for empty text;
     * saving and instance-state methods walk this full list and look each view up by tag.
     */
    var questions: List<AccountQuestion>? = null
    /**
     * Holds only questions that got a label and input in onCreate and are flagged required; 10 is
     * an initial capacity, not a limit.
     */
    val requiredQuestions = ArrayList<AccountQuestion>(10)

    var eventJson: EventJson? = null
    /**
     * Its page count sets the subtitle's step total, decides whether saveProfileAndExit opens
     * ProfileEditorActivity, and decides whether sendInfo marks the share profile as entered.
     */
    var profileEditorData: ProfileEditorData? = null

    /**
     * One listener class serves all three spinners; the second argument tells them apart: 1 for
     * countries, 0 for states, 2 for pronouns.
     */
    val countrySelectedListener = SpinnerSelectionListener(this, 1)
    val stateSelectedListener = SpinnerSelectionListener(this, 0)
    @JvmField
    val pronounSelectedListener = SpinnerSelectionListener(this, 2)

    /**
     * Created in onCreate; submit calls its lookup with the country text and passes the returned
     * list to setupStateSpinner.
     */
    lateinit var stateLookup: ClickListener

    val pronounFocusListener = PronounsFocusListener(this)

    /**
     * Left empty; all view setup happens in onCreate after setContentAndBind.
     */
    override fun initViews() {
    }

    /**
     * Three exits: confirm, finish, or move on. The confirmation dialog appears only when the
     * share profile has not been entered and the account's share flag is true; otherwise
     * justFinish chooses between finishing and starting the next onboarding screen.
     */
    open fun cancel(view: View) {
        val accountDetails: AccountDetails = BelraRoApplication.getAccountDetails()
        if (!accountDetails.isShareProfileEntered() && StringUtils.isTrue(
                accountDetails.getAccountShareFlag()
            )
        ) {
            // Not cancelable, so the dialog closes only through its buttons; button slot -1 is the
            // positive "Yes" handled by DialogButtonListener(this, 2), slot -2 the negative "No"
            // handled by DialogDismissListener(8).
            val alertDialog: AlertDialog = AlertDialog.Builder(this).create()
            alertDialog.setTitle("Confirm Cancellation")
            alertDialog.setMessage("Do you wish to cancel entering your contact information?  This will turn off sharing your information with other attendees.")
            alertDialog.setCancelable(false)

            alertDialog.setButton(-1, "Yes", DialogButtonListener(this, 2))

            alertDialog.setButton(-2, "No", DialogDismissListener(8))

            alertDialog.setIcon(android.R.drawable.ic_dialog_alert)

            alertDialog.show()
            return
        }
        if (justFinish) {
            finish()
            return
        }
        // This activity is not finished on this path, so it stays on the back stack beneath the
        // onboarding screen.
        startActivity(
            AccessChecker.nextOnboardingIntent(
                this,
                BelraRoApplication.getAccountDetails(),
                getSettingsInfo(),
                false
            )
        )
    }

    fun collectCheckedAnswers(question: AccountQuestion): String {
        val list = ArrayList<String>(question.getQuestionAnswers().size)
        var i = 0
        val length: Int = question.getQuestionAnswers().size

        while (i < length) {
            val answer: String = question.getQuestionAnswers().get(i) as String
            val tag: String? =
                buildAnswerTag(question.getQuestionField(), question.getQuestionText(), answer)
            // An option whose checkbox was never built, such as one for a question skipped in
            // onCreate, yields null here and is left out.
            val checkBox = questionHolder.findViewWithTag<CheckBox>(tag)
            if (checkBox != null && checkBox.isChecked()) {
                list.add(answer)
            }
            i += 1
        }

        return TextUtils.join("@@@", list.toTypedArray())
    }

    /**
     * Walks every required question without stopping early, so each unanswered one gets its label
     * turned red; returns true when requiredQuestions is empty. Labels are never set back to their
     * normal color here.
     */
    fun validateRequiredAnswers(): Boolean {
        val color: Int = getColor(R.color.red)
        var allAnswered = true
        var i = 0
        while (true) {
            if (i >= requiredQuestions.size) {
                return allAnswered
            }
            val accountQuestion: AccountQuestion = requiredQuestions.get(i)
            // Non-checkbox questions are found through the view tagged with the AccountQuestion
            // object itself.
            if (accountQuestion.getQuestionType() != 4) {
                val answerView: View? = questionHolder.findViewWithTag(accountQuestion)

                // An EditText counts as unanswered when empty; any other view counts as unanswered
                // unless it is a RadioGroup with a checked button, so a missing view (null) is
                // always flagged.
                if (if (answerView is EditText) answerView.getText().toString().length <= 0
                    else answerView !is RadioGroup || answerView.getCheckedRadioButtonId() == -1
                ) {
                    // The label was tagged with the question text in onCreate, which is how the
                    // matching heading is found here.
                    val textView: TextView =
                        questionHolder.findViewWithTag(accountQuestion.getQuestionText())
                    textView.setTextColor(color)
                    allAnswered = false
                }
            } else {
                // A checkbox question passes as soon as one option is checked; the inner loop
                // stops at the first checked box.
                var anyChecked = false
                val length: Int = accountQuestion.getQuestionAnswers().size

                var j = 0
                while (true) {
                    if (j >= length) {
                        break
                    }
                    val answer: String =
                        accountQuestion.getQuestionAnswers().get(j) as String
                    val tag = buildAnswerTag(
                        accountQuestion.getQuestionField(),
                        accountQuestion.getQuestionText(),
                        answer
                    )
                    val checkBox = questionHolder.findViewWithTag<CheckBox>(tag)
                    if (checkBox != null && checkBox.isChecked()) {
                        anyChecked = true
                        break
                    }
                    j++
                }

                if (!anyChecked) {
                    (questionHolder.findViewWithTag<TextView>(accountQuestion.getQuestionText())).setTextColor(
                        color
                    )
                    allAnswered = false
                }
            }
            i++
        }
    }

    /**
     * Same value extraction as saveCustomFieldsToAccount but written to the given AppUser;
     * sendInfo calls it before the user's other fields are set. Does nothing when questions is
     * null.
     */
    fun saveCustomFieldsToUser(appUser: AppUser) {
        if (questions != null) {
            val size: Int = questions!!.size

            for (i in 0 until size) {
                val question = questions!!.get(i)
                var value: String
                // Type 3 is the radio group. getCheckedRadioButtonId returns -1 when nothing is
                // checked, the lookup then yields null, and the value becomes "".
                if (question.getQuestionType() == 3) {
                    val radioGroup =
                        questionHolder.findViewWithTag<RadioGroup>(question)
                    val checkedRadioButton =
                        radioGroup.findViewById<RadioButton>(
                            radioGroup.getCheckedRadioButtonId()
                        )
                    if (checkedRadioButton != null) {
                        value =
                            checkedRadioButton.getText()
                                .toString()
                    } else {
                        value = ""
                    }
                } else if (question.getQuestionType() == 4) {
                    value = collectCheckedAnswers(question)
                } else {
                    val editText = questionHolder.findViewWithTag<EditText>(question)
                    if (editText != null) {
                        value = editText.getText().toString()
                    } else {
                        value = ""
                    }
                }
                // Only the field names custom1 to custom10 are stored; any other field name drops
                // the value silently.
                when (question.getQuestionField()) {
                    "custom1" -> appUser.setCustom1(value)
                    "custom2" -> appUser.setCustom2(value)
                    "custom3" -> appUser.setCustom3(value)
                    "custom4" -> appUser.setCustom4(value)
                    "custom5" -> appUser.setCustom5(value)
                    "custom6" -> appUser.setCustom6(value)
                    "custom7" -> appUser.setCustom7(value)
                    "custom8" -> appUser.setCustom8(value)
                    "custom9" -> appUser.setCustom9(value)
                    "custom10" -> appUser.setCustom10(value)
                    else -> {}
                }
            }
        }
    }

    /**
     * Copies each question's current answer into the shared account details by its custom field
     * name; sendInfo calls it just before updating the account row so the answers are saved with
     * it.
     */
    fun saveCustomFieldsToAccount() {
        if (questions != null) {
            val size: Int = questions!!.size

            for (i in 0 until size) {
                val question = questions!!.get(i)
                var value: String
                if (question.getQuestionType() == 3) {
                    val radioGroup =
                        questionHolder.findViewWithTag<RadioGroup>(question)
                    val checkedRadioButton =
                        radioGroup.findViewById<RadioButton>(
                            radioGroup.getCheckedRadioButtonId()
                        )
                    if (checkedRadioButton != null) {
                        value =
                            checkedRadioButton.getText()
                                .toString()
                    } else {
                        value = ""
                    }
                } else if (question.getQuestionType() == 4) {
                    value = collectCheckedAnswers(question)
                } else {
                    val editText = questionHolder.findViewWithTag<EditText>(question)
                    if (editText != null) {
                        value = editText.getText().toString()
                    } else {
                        value = ""
                    }
                }
                when (question.getQuestionField()) {
                    "custom1" -> BelraRoApplication.getAccountDetails().setAccountCustom1(value)
                    "custom2" -> BelraRoApplication.getAccountDetails().setAccountCustom2(value)
                    "custom3" -> BelraRoApplication.getAccountDetails().setAccountCustom3(value)
                    "custom4" -> BelraRoApplication.getAccountDetails().setAccountCustom4(value)
                    "custom5" -> BelraRoApplication.getAccountDetails().setAccountCustom5(value)
                    "custom6" -> BelraRoApplication.getAccountDetails().setAccountCustom6(value)
                    "custom7" -> BelraRoApplication.getAccountDetails().setAccountCustom7(value)
                    "custom8" -> BelraRoApplication.getAccountDetails().setAccountCustom8(value)
                    "custom9" -> BelraRoApplication.getAccountDetails().setAccountCustom9(value)
                    "custom10" -> BelraRoApplication.getAccountDetails()
                        .setAccountCustom10(value)
                    else -> {}
                }
            }
        }
    }

    /**
     * Switches the state picker to a country-specific list: the hider goes away, stateNames is
     * replaced, and a saved state is preselected if it appears in the new list. states must be
     * non-null whenever a saved state exists, because indexOf is called through !!.
     */
    fun setupStateSpinner(
        states: java.util.ArrayList<String>?,
        showPlaceholder: Boolean?
    ) {
        stateHider.setVisibility(View.GONE)

        this.stateNames = states
        val stateSpinnerAdapter = StateSpinnerAdapter(
            this,
            R.layout.attendee_profile_spinner_textview,
            stateNames
        )
        // The adapter gets the activity and the placeholder flag after construction; submit always
        // passes true.
        stateSpinnerAdapter.activity = this
        stateSpinnerAdapter.showPlaceholder = showPlaceholder

        stateSpinnerAdapter.setDropDownViewResource(R.layout.state_spinner_dropdown_item)
        stateSpinner.setAdapter(stateSpinnerAdapter)
        stateSpinner.setOnItemSelectedListener(stateSelectedListener)

        val accountShareState: String? =
            BelraRoApplication.getAccountDetails()
                .getAccountShareState()
        // Example: saved state "Ontario" found at index 7 of the new list gives selection 7 and
        // fills state_et; a saved state absent from the list falls through and state_et is
        // cleared.
        if (StringUtils.isNotEmpty(accountShareState)) {
            val stateIndex: Int = stateNames!!.indexOf(accountShareState)
            if (stateIndex != -1) {
                state_et.setText(accountShareState)
                stateSpinner.setSelection(stateIndex)
                return
            }
        }
        state_et.setText("")
    }

    /**
     * Loads a fixed drawable address through appCacheHelper and sets the photo click handler to
     * ActionClickListener code 4, which differs from the code used once a real photo is shown.
     */
    fun showDefaultPhoto() {
        appCacheHelper!!.displayImage(attendeePhotoIV, "drawable://2131230864")
        attendeePhotoIV.setOnClickListener(ActionClickListener(this, 4))
    }

    /**
     * Offers two choices, with the delete option rendered in red by an HTML font tag;
     * DialogClickListener(this, 2) receives the tapped index.
     */
    fun showPhotoChoices() {
        val listOption: Array<CharSequence> = arrayOf(
            Html.fromHtml(
                "<font color='#ff0000'>"
                        + this.getString(R.string.delete_current_photo) + "</font>"
            ),
            this.getString(R.string.new_photo)
        )

        val builder = AlertDialog.Builder(this)
        builder.setTitle(this.getString(R.string.add_photo_dialog_title))
        builder.setItems(listOption, DialogClickListener(this, 2))

        builder.show()
    }

    /**
     * Loads the photo asynchronously with PhotoLoadCallback(this, 24) and switches the click
     * handler to ActionClickListener code 3.
     */
    fun showPhoto(uri: String?) {
        appCacheHelper!!.displayImageWithListener(
            this.attendeePhotoIV,
            uri,
            PhotoLoadCallback(this, 24)
        )
        this.attendeePhotoIV.setOnClickListener(ActionClickListener(this, 3))
    }

    /**
     * Writes the shared account details to the database, then routes onward and always finishes
     * this activity. A SQLException is recorded and routing continues anyway.
     */
    fun saveProfileAndExit() {
        val accountDetailsDao: Dao<AccountDetails, Int> =
            EventDatabaseHelper.getInstance(this.getApplicationContext())
                .daoFor(AccountDetails::class.java) as Dao<AccountDetails, Int>
        val accountDetails = BelraRoApplication.getAccountDetails()
        try {
            accountDetailsDao.update(accountDetails)
        } catch (e: SQLException) {
            recordException(e)
        }
        // Editor pages take priority and open ProfileEditorActivity even when justFinish is true,
        // passing justFinish along; with no pages, justFinish alone decides whether the next
        // onboarding screen starts.
        if (profileEditorData != null && profileEditorData!!.pages.size > 0) {
            val profileEditorIntent =
                Intent(this, ProfileEditorActivity::class.java)
            profileEditorIntent.putExtra("justFinish", this.justFinish)
            this.startActivity(profileEditorIntent)
        } else if (!justFinish) {
            this.startActivity(
                AccessChecker.nextOnboardingIntent(
                    this,
                    BelraRoApplication.getAccountDetails(),
                    getSettingsInfo(),
                    false
                )
            )
        }
        this.finish()
    }

    /**
     * Handles photo results for two request codes. Only resultCode -1 (Activity.RESULT_OK) updates
     * the photo; any result, including a cancel, resets the photo click handler afterwards.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == -1) {
            if (requestCode == 203) {
                // Reads the crop result from the CropImage extra; a missing intent, extra or uri
                // throws here, outside the try block.
                val uri = data!!.getParcelableExtra<CropImage.ActivityResult>(CropImage.CROP_IMAGE_EXTRA_RESULT)!!.uriContent
                var inputStream: InputStream? = null
                try {
                    // The stream is opened only to confirm the uri can be read; nothing is read
                    // from it, and the finally block closes it.
                    inputStream = this.contentResolver.openInputStream(uri)
                    this.showPhoto(uri.toString())
                    photoUri = uri.toString()
                    deletePhotoState = false
                } catch (e: FileNotFoundException) {
                    // An unreadable uri is reported and leaves photoUri and deletePhotoState
                    // unchanged.
                    ErrorReporter.report()
                } catch (e: NullPointerException) {
                    // fall back to resolving the uri to a file path
                    val translatedFileLocation = FeedDownloadWorkFactory.getFilePath(
                        this.getApplicationContext(),
                        uri
                    )
                    this.showPhoto("file://" + translatedFileLocation)
                    photoUri = "file://" + translatedFileLocation
                    deletePhotoState = false
                } finally {
                    try {
                        inputStream?.close()
                    } catch (e: IOException) {
                        ErrorReporter.report()
                    }
                }
            } else if (requestCode == 5) {
                // For request code 5 the returned intent's data uri is used directly as the photo
                // address.
                this.showPhoto(data!!.data!!.toString())
                photoUri = data.data!!.toString()
                deletePhotoState = false
            }
        }
        // Runs for every result, replacing code 3 or 4 set by showPhoto or showDefaultPhoto with
        // code 0.
        this.attendeePhotoIV.setOnClickListener(ActionClickListener(this, 0))
    }

    /**
     * Unlike cancel, this never shows the confirmation dialog or starts onboarding; it only closes
     * the screen.
     */
    override fun onBackPressed() {
        this.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate so the flag is already set while the base class runs its own
        // setup.
        this.justFinish = this.getIntent().getBooleanExtra("justFinish", false)
        super.onCreate(savedInstanceState)
        this.setContentAndBind(R.layout.attendee_profile)
        // The default state list is US states followed by provinces; setupStateSpinner later
        // replaces it with the list for a chosen country.
        this.stateNames =
            ArrayList(Arrays.asList(*this.getResources().getStringArray(R.array.states_array)))
        val provinces: ArrayList<String> =
            ArrayList(Arrays.asList(*this.getResources().getStringArray(R.array.provinces_array)))
        this.stateNames!!.addAll(provinces)
        this.pronounOptions =
            ArrayList(Arrays.asList(*this.getResources().getStringArray(R.array.pronouns_list)))
        // Prefills the fixed text fields; the later field reads in this method call
        // getAccountDetails() without this null check.
        if (BelraRoApplication.getAccountDetails() != null) {
            this.first_name_et.setText(BelraRoApplication.getAccountDetails().getAccountShareFirstName())
            this.last_name_et.setText(BelraRoApplication.getAccountDetails().getAccountShareLastName())
            this.position_et.setText(BelraRoApplication.getAccountDetails().getAccountSharePosition())
            this.organization_et.setText(BelraRoApplication.getAccountDetails().getAccountShareOrganization())
            this.city_et.setText(BelraRoApplication.getAccountDetails().getAccountShareCity())
            this.bio.setText(BelraRoApplication.getAccountDetails().getAccountShareBiography())
            this.organizationWebsite.setText(BelraRoApplication.getAccountDetails().getAccountShareWebsite())
            this.facebook.setText(BelraRoApplication.getAccountDetails().getAccountShareFacebook())
            this.linkedIn.setText(BelraRoApplication.getAccountDetails().getAccountShareLinkedIn())
            this.twitter.setText(BelraRoApplication.getAccountDetails().getAccountShareTwitter())
            this.blog.setText(BelraRoApplication.getAccountDetails().getAccountShareBlog())
        }
        // Built once per screen with an EntityDatabaseHelper on the application context, so the
        // lookup's helper does not hold this activity.
        this.stateLookup = ClickListener(
            EntityDatabaseHelper(
                this.getApplicationContext(),
                15
            ),
            0
        )

        // Started with an empty argument list and not awaited; onCreate continues while it runs.
        CountryLoadTask(this).execute(*arrayOf<Int>())

        val accountShareState: String? =
            BelraRoApplication.getAccountDetails()
                .getAccountShareState()
        // Shows the saved state immediately; setupStateSpinner may later replace or clear it.
        if (StringUtils.isNotEmpty(accountShareState)) {
            this.state_et.setText(accountShareState)
        }
        this.countrySpinner.setOnItemSelectedListener(countrySelectedListener)
        this.cell_phone_et.setText(BelraRoApplication.getAccountDetails().getAccountShareTelephoneCell())
        this.office_phone_et.setText(BelraRoApplication.getAccountDetails().getAccountShareTelephoneOffice())
        this.email_et.setText(BelraRoApplication.getAccountDetails().getAccountShareEmail())

        configInfo = BelraRoApplication.getConfigInfo()

        // When config hides phone numbers, both phone fields disappear and lose focus, and the
        // email field gets layout rule 6 anchored to contact_details_txt.
        if (configInfo != null && configInfo.hideAppUserPhone()) {
            cell_phone_et.setVisibility(View.GONE)
            office_phone_et.setVisibility(View.GONE)

            val layoutParams: RelativeLayout.LayoutParams =
                email_et.getLayoutParams() as RelativeLayout.LayoutParams
            layoutParams.addRule(6, R.id.contact_details_txt)
            cell_phone_et.setFocusable(false)
            office_phone_et.setFocusable(false)
        }

        configInfo = BelraRoApplication.getConfigInfo()
        // Hiding email also makes sendInfo skip the email format check.
        if (configInfo != null && configInfo.hideAppUserEmail()) {
            email_et.setVisibility(View.GONE)
            email_et.setFocusable(false)
        }

        configInfo = BelraRoApplication.getConfigInfo()
        // Only when both phone and email are hidden does contactDetailsHolder get its height
        // changed.
        if (configInfo != null && configInfo.hideAppUserEmail() && configInfo.hideAppUserPhone()) {
            ViewUtils.setHeight(View.VISIBLE, contactDetailsHolder)
        }
        // The pending photo state is restored here, before the photo is chosen below, because
        // onRestoreInstanceState only runs after onCreate.
        if (savedInstanceState != null) {
            this.deletePhotoState = savedInstanceState.getBoolean("deletePhotoState")
            this.photoUri = savedInstanceState.getString("photoUriState")
        }

        // The default photo wins when the user chose delete, or when nothing is pending, the
        // appUserImage preference is "-1" and the account has no photo. Example: no pending uri,
        // preference "-1", account photo "x.jpg" skips to the last branch and shows "x.jpg".
        if (photoUri == null && "-1" == PreferenceStore.getValue("appUserImage" + this.getConference2().getEventId()) && !StringUtils.isNotEmpty(
                BelraRoApplication.getAccountDetails().getAccountSharePhoto()
            ) || deletePhotoState
        ) {
            this.showDefaultPhoto()
        } else if (this.photoUri != null) {
            this.showPhoto(photoUri)
        } else if ("-1" != PreferenceStore.getValue("appUserImage" + this.getConference2().getEventId())) {
            this.showPhoto(
                PreferenceStore.getEventValue(
                    "appUserImage",
                    this.getConference2().getEventId()
                )
            )
        } else {
            this.showPhoto(BelraRoApplication.getAccountDetails().getAccountSharePhoto())
        }

        // Example: two editor pages make the subtitle's format arguments 1 and 3, counting this
        // screen as step one; with no editor data the subtitle is hidden.
        this.configInfo = BelraRoApplication.getConfigInfo()
        if (this.configInfo != null) {
            this.profileEditorData = this.configInfo.getProfileEditorData()
        }
        if (this.profileEditorData == null) {
            subtitle.setVisibility(View.GONE)
        } else {
            this.subtitle.setText(
                this.getString(
                    R.string.steps_of,
                    *arrayOf(1, this.profileEditorData!!.pages.size + 1)
                )
            )
        }

        // Text children of the header take the navigation foreground color and image children have
        // their drawables tinted with it; Color.parseColor throws on a malformed color string.
        val header: RelativeLayout = findViewById(R.id.header)
        for (i in 0 until header.getChildCount()) {
            val child: View = header.getChildAt(i)
            if (child is TextView) {
                child.setTextColor(
                    Color.parseColor(
                        BelraRoApplication.getConfigInfo().getNavFgColor()
                    )
                )
            } else if (child is ImageView) {
                child.getDrawable()
                    .setTint(
                        Color.parseColor(
                            BelraRoApplication.getConfigInfo().getNavFgColor()
                        )
                    )
            }
        }

        header.setBackground(
            ColorDrawable(
                Color.parseColor(
                    BelraRoApplication.getConfigInfo().getNavBgColor()
                )
            )
        )

        // Send and cancel both go through ActionClickListener, told apart by codes 1 and 2.
        findViewById<View>(R.id.send).setOnClickListener(ActionClickListener(this, 1))

        findViewById<View>(R.id.cancelProfile).setOnClickListener(ActionClickListener(this, 2))

        // Icons and headings are recolored only when a navigation background color is configured,
        // unlike the header background above.
        if (BelraRoApplication.getConfigInfo() != null && StringUtils.isNotEmpty(
                BelraRoApplication.getConfigInfo().getNavBgColor()
            )
        ) {
            val parseColor: Int = Color.parseColor(
                BelraRoApplication.getConfigInfo().getNavBgColor()
            )

            ViewCollections.run(icons, ViewBinder(parseColor, 7))
            ViewCollections.run(details, ViewBinder(parseColor, 8))
        }

        configInfo = BelraRoApplication.getConfigInfo()
        if (configInfo != null) {
            eventJson = configInfo.getEventJson()
        }

        facebook.setOnFocusChangeListener(facebookFocusListener)
        twitter.setOnFocusChangeListener(twitterFocusListener)
        linkedIn.setOnFocusChangeListener(linkedInFocusListener)

        // Each question with non-empty text gets a numbered label followed by an input chosen by
        // type: 4 checkboxes, 3 radio group, 0 and 1 short text, 2 long text. Questions with empty
        // text get nothing.
        if (eventJson != null && eventJson!!.getAccountJson() != null) {
            val accountJson: AccountJson? = eventJson!!.getAccountJson()
            if (accountJson != null && accountJson.getQuestions() != null) {
                questions = accountJson.getQuestions()

                val questionCount: Int = accountJson.getQuestions().size

                // Numbers come from the position in the full list, so skipped questions leave
                // gaps. Example: if the question at index 1 has no text, the next shown question
                // is labelled "3.".
                for (i in 0 until questionCount) {

                    val accountQuestion: AccountQuestion? =
                        accountJson.getQuestions().get(i) as AccountQuestion?
                    if (accountQuestion != null && StringUtils.isNotEmpty(
                            accountQuestion.getQuestionText()
                        )
                    ) {
                        val questionText: String? = accountQuestion.getQuestionText()
                        val questionLabel: TextView = getLayoutInflater()
                            .inflate(
                                R.layout.attendee_profile_question_text,
                                questionHolder, false
                            ) as TextView
                        // The label's tag is the question text, which validateRequiredAnswers uses
                        // to find and redden it.
                        questionLabel.setTag(questionText)
                        questionLabel.setText(
                            String.format(
                                "%d. %s",
                                i
                                        + 1,
                                questionText
                            )
                        )
                        questionHolder.addView(questionLabel)

                        if (accountQuestion.isFieldRequired()) {
                            requiredQuestions.add(accountQuestion)
                        }
                        // The saved answer comes from the account's custom field with the same
                        // name; any other field name gives "".
                        var answer: String?
                        when (accountQuestion.getQuestionField()) {
                            "custom1" -> answer =
                                BelraRoApplication.getAccountDetails().getAccountCustom1()

                            "custom2" -> answer =
                                BelraRoApplication.getAccountDetails().getAccountCustom2()

                            "custom3" -> answer =
                                BelraRoApplication.getAccountDetails().getAccountCustom3()

                            "custom4" -> answer =
                                BelraRoApplication.getAccountDetails().getAccountCustom4()

                            "custom5" -> answer =
                                BelraRoApplication.getAccountDetails().getAccountCustom5()

                            "custom6" -> answer =
                                BelraRoApplication.getAccountDetails().getAccountCustom6()

                            "custom7" -> answer =
                                BelraRoApplication.getAccountDetails().getAccountCustom7()

                            "custom8" -> answer =
                                BelraRoApplication.getAccountDetails().getAccountCustom8()

                            "custom9" -> answer =
                                BelraRoApplication.getAccountDetails().getAccountCustom9()

                            "custom10" -> answer =
                                BelraRoApplication.getAccountDetails().getAccountCustom10()

                            else -> answer = ""
                        }
                        if (accountQuestion.getQuestionType() == 4) {
                            var j = 0

                            while (j < accountQuestion.getQuestionAnswers().size) {
                                val checkBox: CheckBox = this.getLayoutInflater().inflate(
                                    R.layout.attendee_profile_checkbox,
                                    questionHolder, false
                                ) as CheckBox
                                checkBox.setText(accountQuestion.getQuestionAnswers().get(j) as CharSequence)
                                // Each checkbox is tagged with buildAnswerTag of field, question
                                // text and option; collectCheckedAnswers, validation and
                                // instance-state code rebuild the same tag to find it.
                                checkBox.setTag(
                                    buildAnswerTag(
                                        accountQuestion.getQuestionField(),
                                        accountQuestion.getQuestionText(),
                                        accountQuestion.getQuestionAnswers()
                                            .get(j) as String
                                    )
                                )

                                // The listener is pointed at this question's label, so checking an
                                // option can act on the heading.
                                val checkedChangeListener: CheckedChangeListener =
                                    CheckedChangeListener()
                                checkedChangeListener.target = questionLabel
                                checkBox.setOnCheckedChangeListener(checkedChangeListener)
                                // Only the first option of the group gets the edit-text
                                // background.
                                if (j == 0) {
                                    checkBox.setBackground(
                                        this.getResources().getDrawable(
                                            R.drawable.attendee_profile_edit_text_background,
                                            null
                                        )
                                    )
                                }
                                // An option is prechecked when its text appears anywhere in the
                                // saved string. Example: saved "B@@@C" checks options B and C.
                                if (StringUtils.isNotEmpty(answer) && answer!!.contains(
                                        accountQuestion.getQuestionAnswers()
                                            .get(j) as CharSequence
                                    )
                                ) {
                                    checkBox.setChecked(true)
                                }
                                questionHolder.addView(checkBox)
                                j++
                            }
                        }
                        if (accountQuestion.getQuestionType() == 3) {
                            val radioGroup: RadioGroup = this.getLayoutInflater().inflate(
                                R.layout.attendee_profile_multiple_choice,
                                questionHolder, false
                            ) as RadioGroup

                            // The group, not its buttons, carries the AccountQuestion tag; saving
                            // and validation find the group through it and then read the checked
                            // button.
                            radioGroup.setTag(accountQuestion)

                            val checked = FilterCheckedListener()
                            checked.target = questionLabel
                            radioGroup.setOnCheckedChangeListener(checked)

                            // the last answer contained in the saved value gets checked
                            var checkedButton: CompoundButton? = null
                            for (i2 in 0 until accountQuestion.getQuestionAnswers().size) {
                                val radioButton = this.getLayoutInflater()
                                    .inflate(
                                        R.layout.attendee_profile_radio_button,
                                        questionHolder, false
                                    ) as RadioButton
                                // Buttons are tagged with their answer text, and saving and
                                // restoring match on the button's text.
                                radioButton.setTag(accountQuestion.getQuestionAnswers().get(i2))
                                radioButton.setText(accountQuestion.getQuestionAnswers().get(i2) as CharSequence)
                                if (i2 == 0) {
                                    radioButton.setBackground(
                                        this.getResources().getDrawable(
                                            R.drawable.attendee_profile_edit_text_background,
                                            null
                                        )
                                    )
                                }
                                if (StringUtils.isNotEmpty(answer) && answer!!.contains(
                                        accountQuestion.getQuestionAnswers()
                                            .get(i2) as CharSequence
                                    )
                                ) {
                                    checkedButton = radioButton
                                }
                                // Buttons are added at their option index, so on-screen order
                                // matches the answer list.
                                radioGroup.addView(radioButton, i2)
                            }
                            questionHolder.addView(radioGroup)
                            // When the saved value contains none of the options, the group is left
                            // with nothing checked.
                            if (checkedButton != null) {
                                checkedButton.setChecked(true)
                            }
                        }
                        // Types 0 and 1 build the same short-answer field; the EditText is tagged
                        // with the question object and its watcher targets the label.
                        if (accountQuestion.getQuestionType() == 0) {
                            val editText: EditText = getLayoutInflater().inflate(
                                R.layout.attendee_profile_short_answer,
                                questionHolder, false
                            ) as EditText
                            editText.setTag(accountQuestion)
                            val switchingTextWatcher: SwitchingTextWatcher =
                                SwitchingTextWatcher(questionLabel, 0)
                            editText.addTextChangedListener(switchingTextWatcher)
                            if (StringUtils.isNotEmpty(answer)) {
                                editText.setText(answer)
                            }
                            questionHolder.addView(editText)
                        }
                        if (accountQuestion.getQuestionType() == 1) {
                            val editText2: EditText = getLayoutInflater().inflate(
                                R.layout.attendee_profile_short_answer,
                                questionHolder, false
                            ) as EditText
                            editText2.setTag(accountQuestion)
                            val switchingTextWatcher2: SwitchingTextWatcher =
                                SwitchingTextWatcher(questionLabel, 0)
                            editText2.addTextChangedListener(switchingTextWatcher2)
                            if (StringUtils.isNotEmpty(answer)) {
                                editText2.setText(answer)
                            }
                            questionHolder.addView(editText2)
                        }
                        // Type 2 differs only in using the long-answer layout.
                        if (accountQuestion.getQuestionType() == 2) {
                            val editText3: EditText = getLayoutInflater()
                                .inflate(
                                    R.layout.attendee_profile_long_answer,
                                    questionHolder, false
                                ) as EditText
                            editText3.setTag(accountQuestion)
                            val switchingTextWatcher3: SwitchingTextWatcher =
                                SwitchingTextWatcher(questionLabel, 0)
                            editText3.addTextChangedListener(switchingTextWatcher3)
                            if (StringUtils.isNotEmpty(answer)) {
                                editText3.setText(answer)
                            }
                            questionHolder.addView(editText3)
                        }
                    }
                }
            }
        }
        // The pronoun spinner is wired after the questions are built; its preselection below
        // depends on pronounOptions already being loaded.
        this.pronounsAdapter = LeadConfig(
            this,
            this.pronounOptions
        )
        pronounsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        pronounsSpinner.setAdapter(pronounsAdapter)

        pronounsSpinner.setOnItemSelectedListener(pronounSelectedListener)

        pronounsSelfDescribe.setOnFocusChangeListener(pronounFocusListener)

        val pronouns: String? =
            BelraRoApplication.getAccountDetails().getPronouns()
        if (StringUtils.isNotEmpty(pronouns)) {
            pronouns_et.setText(pronouns)
            //find the index of pronoun if it exists within the array
            if (pronounOptions!!.contains(pronouns)) pronounsSpinner.setSelection(
                pronounOptions!!.indexOf(
                    pronouns
                )
            )
            else {
                //otherwise put the pronoun in the entry at index 5
                pronounOptions!!.set(5, pronouns!!)
                // Without this the spinner would keep showing the old entry 5 text.
                pronounsAdapter.notifyDataSetChanged()

                pronounsSpinner.setSelection(pronounOptions!!.indexOf(pronouns))
            }
        }

        configInfo = BelraRoApplication.getConfigInfo()

        if (configInfo != null) {
            // Only the free-text pronoun field is hidden; the spinner and the self-describe field
            // stay visible.
            if (StringUtils.isTrue(configInfo.getHidePronounFields())) pronouns_et.setVisibility(View.GONE)
        }
    }

    /**
     * Puts question answers back into the views onCreate rebuilt, using the keys
     * onSaveInstanceState wrote. deletePhotoState and photoUri are read again here, after onCreate
     * already used them to pick the photo.
     */
    override fun onRestoreInstanceState(bundle: Bundle?) {
        super.onRestoreInstanceState(bundle)

        if (bundle != null) {
            deletePhotoState = bundle.getBoolean("deletePhotoState")
            photoUri = bundle.getString("photoUriState")
            if (questions != null) {
                for (i in 0 until questions!!.size) {
                    val question = questions!!.get(i)

                    // A checkbox whose tag key is missing reads as false and is unchecked, which
                    // matches save storing only checked boxes.
                    if (question.getQuestionType() == 4) {
                        val answerCount: Int = question.getQuestionAnswers().size

                        for (j in 0 until answerCount) {
                            val tag = buildAnswerTag(
                                question.getQuestionField(),
                                question.getQuestionText(),
                                question.getQuestionAnswers()
                                    .get(j) as String
                            )
                            val checkBox = questionHolder.findViewWithTag<CheckBox>(tag)
                            checkBox?.setChecked(
                                bundle.getBoolean(
                                    tag,
                                    false
                                )
                            )
                        }
                    } else {
                        val taggedView = questionHolder.findViewWithTag<View>(question)

                        if (taggedView != null) {
                            if (taggedView is EditText) {
                                // The key is the question's hashCode, so the text is found only
                                // when the rebuilt question gives the same hashCode; a missing key
                                // sets null and clears the field.
                                taggedView.setText(bundle.getString("" + question.hashCode()))
                            } else if (taggedView is RadioGroup) {
                                val radioGroup = taggedView
                                // The radio button whose text equals the saved string is checked;
                                // no match leaves the group unchanged.
                                val string = bundle.getString("" + question.hashCode())
                                if (string != null) {
                                    for (k in 0 until radioGroup.getChildCount()) {
                                        val radioButton = radioGroup.getChildAt(k) as RadioButton

                                        if (string == radioButton.getText()
                                                .toString()
                                        ) {
                                            radioButton.setChecked(true)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores photo state and each question's answer under keys onRestoreInstanceState reads:
     * option tags for checkboxes, the question's hashCode for text fields and radio groups.
     */
    override fun onSaveInstanceState(bundle: Bundle) {
        bundle.putBoolean("deletePhotoState", this.deletePhotoState)
        if (this.photoUri != null) {
            bundle.putString("photoUriState", photoUri)
        }
        if (this.questions != null) {
            for (i in 0 until this.questions!!.size) {
                val question: AccountQuestion = this.questions!!.get(i)
                var s: String
                if (question.getQuestionType() == 4) {
                    val answerCount: Int = question.getQuestionAnswers().size

                    for (j in 0 until answerCount) {
                        val tag = buildAnswerTag(
                            question.getQuestionField(),
                            question.getQuestionText(),
                            question.getQuestionAnswers()
                                .get(j) as String
                        )
                        val checkBox = this.questionHolder.findViewWithTag<CheckBox>(tag)
                        // Unchecked boxes write nothing, so the restore default of false covers
                        // them.
                        if (checkBox != null && checkBox.isChecked()) {
                            bundle.putBoolean(tag, true)
                        }
                    }
                } else {
                    val taggedView = questionHolder.findViewWithTag<View?>(question)
                    if (taggedView != null) {
                        if (taggedView is EditText) {
                            s = "" + question.hashCode()
                            bundle.putString(s, taggedView.getText().toString())
                        } else if (taggedView is RadioGroup) {
                            val checkedRadioButton =
                                taggedView.findViewById<RadioButton>(taggedView.getCheckedRadioButtonId())
                            if (checkedRadioButton != null) {
                                s = "" + question.hashCode()
                                bundle.putString(s, checkedRadioButton.getText().toString())
                            }
                        }
                    }
                }
            }
        }
        // The base class saves its own state after these entries are added.
        super.onSaveInstanceState(bundle)
    }

    /**
     * Returns true only when each social field is empty or names its site and the blog is empty or
     * contains a dot.
     */
    fun validateUrlFields(): Boolean {
        // every field is checked so that each invalid one gets marked
        val allFieldsValid: Boolean =
            validateSocialField(facebook, "facebook") and validateSocialField(
                twitter,
                "twitter"
            ) and validateSocialField(linkedIn, "linkedin")

        var blogValid = true

        // Example: "myblog" fails because it has no dot; "myblog.net" passes.
        if (StringUtils.isNotEmpty(blog.getText())) {
            if (!blog.getText().toString().contains(".")) {
                blogValid = false
            }
        }

        return allFieldsValid && blogValid
    }

    /**
     * Checks run in order: links, then required answers, then the pending photo is written, then
     * name, email and pronoun checks that may stop with a popup before anything else is saved. Any
     * exception is reported and the screen stays open.
     */
    open fun sendInfo(view: View) {
        try {
            if (validateUrlFields()) {
                if (validateRequiredAnswers()) {
                    val details = BelraRoApplication.getAccountDetails()
                    var pronoun = ""

                    // These photo writes happen before the name, email and pronoun checks below,
                    // so they are applied even if one of those checks then shows a popup.
                    if (deletePhotoState) {
                        PreferenceStore.putEventValue(
                            "appUserImage",
                            "-1",
                            getConference2().getEventId()
                        )
                        details.setAccountSharePhoto("")
                    } else if (photoUri != null) {
                        details.setAccountSharePhoto(photoUri)
                        PreferenceStore.putEventValue(
                            "appUserImage",
                            photoUri,
                            getConference2().getEventId()
                        )
                    }

                    val firstName = first_name_et.getText().toString()
                    val lastName = last_name_et.getText().toString()
                    val position = position_et.getText().toString()
                    val organization = organization_et.getText().toString()
                    val city = city_et.getText().toString()

                    var country = ""
                    var state = ""
                    try {
                        // An exception anywhere in this block is caught below, leaving whichever
                        // of country, state and pronoun were not yet assigned as "".
                        if (country_et.getText().toString() == "Select a Country...") {
                            country = ""
                        } else {
                            country = countryNames!!.get(countrySpinner.getSelectedItemPosition())
                        }
                        // Position 0 is treated as the placeholder or no choice, so it saves an
                        // empty state.
                        if (stateSpinner.getSelectedItemPosition() <= 0) {
                            state = ""
                        } else {
                            state = stateNames!!.get(stateSpinner.getSelectedItemPosition())
                        }
                        // Position 0 keeps pronoun empty; position 4 uses the self-describe text,
                        // which must be non-empty here or the check below stops the save.
                        if (pronounsSpinner.getSelectedItemPosition() != 0) {

                            if (pronounsSpinner.getSelectedItemPosition() == 4) {
                                if (StringUtils.isNotEmpty(pronounsSelfDescribe.getText())) {
                                    pronoun = pronounsSelfDescribe.getText().toString()
                                }
                            } else {
                                pronoun = pronounOptions!!.get(pronounsSpinner.getSelectedItemPosition())
                            }
                        }
                    } catch (e: Exception) {
                        ErrorReporter.report()
                    }

                    val cellPhone = cell_phone_et.getText().toString()
                    val officePhone = office_phone_et.getText().toString()
                    val email = email_et.getText().toString()
                    configInfo = BelraRoApplication.getConfigInfo()
                    if (!StringUtils.isNotEmpty(firstName)) {
                        startPopupActivity(
                            this, "First Name Required",
                            this.getString(R.string.valid_first_name)
                        )
                    } else if (!StringUtils.isNotEmpty(lastName)) {
                        startPopupActivity(
                            this, "Last Name Required",
                            this.getString(R.string.valid_last_name)
                        )
                    } else if (!configInfo.hideAppUserEmail() && StringUtils.isNotEmpty(email) && (
                                !email.contains("@") || !email.contains(
                                    "."
                                )
                                )
                    ) {
                        startPopupActivity(
                            this, "Valid Email Required",
                            this.getString(R.string.valid_email)
                        )
                    } else if (
                        pronounsSpinner.getSelectedItemPosition() == 4
                        && !StringUtils.isNotEmpty(pronounsSelfDescribe.getText())
                    ) {
                        startPopupActivity(
                            this, "Pronouns Required",
                            this.getString(R.string.valid_self_describe_pronouns)
                        )
                    } else {
                        // Reached only after every check passed; all shared fields are copied into
                        // the account details in one pass.
                        details.setAccountShareFirstName(firstName)
                        details.setAccountShareLastName(lastName)
                        details.setAccountSharePosition(position)
                        details.setAccountShareCity(city)
                        details.setAccountShareState(state)
                        details.setAccountShareCountry(country)
                        details.setAccountShareTelephoneCell(cellPhone)
                        details.setAccountShareTelephoneOffice(officePhone)
                        details.setAccountShareEmail(email)
                        details.setAccountShareOrganization(organization)
                        details.setPronouns(pronoun)
                        val bioText = bio.getText().toString()
                        details.setAccountShareBiography(bioText)
                        val website = organizationWebsite.getText().toString()
                        details.setAccountShareWebsite(website)
                        // Social links are upgraded to https before saving, and the same upgraded
                        // values go to the AppUser below.
                        val fb: String = toHttps(facebook.getText().toString())
                        details.setAccountShareFacebook(fb)
                        val ln: String = toHttps(linkedIn.getText().toString())
                        details.setAccountShareLinkedIn(ln)
                        val tw: String = toHttps(twitter.getText().toString())
                        details.setAccountShareTwitter(tw)
                        val blogText = blog.getText().toString()
                        details.setAccountShareBlog(blogText)
                        // Custom answers are copied before the database update so they are saved
                        // in the same row.
                        this.saveCustomFieldsToAccount()
                        val accountDetailsDao: Dao<AccountDetails, Int> =
                            EventDatabaseHelper.getInstance(this.getApplicationContext())
                                .daoFor(AccountDetails::class.java) as Dao<AccountDetails, Int>

                        try {
                            accountDetailsDao.update(details)
                        } catch (e: SQLException) {
                            recordException(e)
                        }

                        // Finds the AppUser for this event and account through appUserDao.q; when
                        // one is found it gets the same values and is passed to appUserDao.L. No
                        // AppUser found means only the account is updated.
                        val appUserDao = AppUserDao(this)
                        val appUserCriteria = PresentationSearchCriteria()
                        appUserCriteria.putParam("appEventID", getConference2().getEventId())
                        appUserCriteria.putParam("accountID", details.getAccountID())
                        val appUser =
                            appUserDao.q(appUserCriteria) as AppUser?
                        if (appUser != null) {
                            this.saveCustomFieldsToUser(appUser)
                            appUser.setFirstName(firstName)
                            appUser.setLastName(lastName)
                            appUser.setPosition(position)
                            appUser.setCity(city)
                            appUser.setState(state)
                            appUser.setCountry(country)
                            appUser.setCellPhone(cellPhone)
                            appUser.setOfficePhone(officePhone)
                            appUser.setEmail(email)
                            appUser.setOrganization(organization)
                            appUser.setBio(bioText)
                            appUser.setBlog(blogText)
                            appUser.setFacebook(fb)
                            appUser.setLinkedIn(ln)
                            appUser.setTwitter(tw)
                            appUser.setWebsite(website)
                            appUser.setFacebook(fb)
                            appUser.setTwitter(tw)
                            appUser.setLinkedIn(ln)
                            // Delete takes priority over a pending photo, matching the account
                            // update above.
                            if (deletePhotoState) {
                                appUser.setPhoto("")
                            } else if (photoUri != null) {
                                appUser.setPhoto(photoUri)
                            }
                            appUser.setPronouns(pronoun)
                            appUserDao.L(appUser)
                        }
                        // The share profile is marked entered here only when there are no editor
                        // pages to complete.
                        if (this.profileEditorData == null || profileEditorData!!.pages.size == 0) {
                            BelraRoApplication.getAccountDetails().setShareProfileEntered(true)
                        }
                        this.saveProfileAndExit()
                    }
                } else {
                    // Required-answer failures leave their labels red from validateRequiredAnswers
                    // in addition to this popup.
                    this.showPopup(this.getString(R.string.please_enter_data_for_attendee_profile))
                }
            } else {
                this.showPopup(this.getString(R.string.please_enter_valid_urls))
            }
        } catch (e: Exception) {
            ErrorReporter.report()
        }
    }

    /**
     * Loads the state list for the typed country and shows it with a placeholder; an empty country
     * field shows a toast instead.
     */
    @OnClick(R.id.submit)
    open fun submit(view: View) {
        if (StringUtils.isNotEmpty(country_et.getText())) {
            setupStateSpinner(
                stateLookup.lookup(country_et.getText().toString()),
                true
            )
        } else {
            ColorUtils.showToast(
                this,
                this.getString(R.string.state_unavailable_for_selected_country)
            )
        }
    }

    companion object {
        @JvmField
        val DEFAULT_FLAG: Int = 0

        @JvmStatic
        fun toHttps(url: String): String {
            return if (url.lowercase(Locale.getDefault())
                    .startsWith("https") || !url.lowercase(Locale.getDefault())
                    .startsWith("http")
            ) {
                url
            } else {
                url.replace("http", "https")
            }
        }

        /**
         * Every place that creates or looks up a checkbox builds its tag through this method with
         * the same three parts, so a change here must keep all of them in step.
         */
        @JvmStatic
        fun buildAnswerTag(
            field: String?,
            text: String?,
            answer: String?
        ): String? {
            return StringJoinHelper.join(field, text, answer)
        }

        @JvmStatic
        fun validateSocialField(
            editText: EditText,
            keyword: String
        ): Boolean {
            val value = editText.getText().toString()
            if (!StringUtils.isNotEmpty(value) || value.lowercase(Locale.getDefault()).contains(keyword)) {
                return true
            }
            editText.setTextColor(-65536)
            return false
        }
    }
}
