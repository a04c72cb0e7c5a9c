/*
 * Edits one lead's profile: onCreate injects dependencies, builds a GalsaRaViewModel, subscribes
 * three LiveData streams through GalsaRaStateObserver and asks the view model to load the lead
 * named by the "LeadAccountID" extra. Photo edits go through a dialog, the picker and crop results
 * into photoUri and photoDeleteFlag. updateSaveButton compares the form and photo state with the
 * loaded lead to show or hide Save. onSaveBtnClick copies trimmed field text into the lead and
 * passes it to updateLead. The lead field must be assigned before any photo result, Save tap or
 * save-button check runs.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.galsara

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import butterknife.BindView
import butterknife.BindViews
import butterknife.OnClick
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import com.velnevio.mydefaultpname.base.EventBaseActivity
import com.canhub.cropper.CropImage
import com.canhub.cropper.CropImage.ActivityResult
import com.twitter.sdk.android.tweetui.StringUtils
import app.sync.FocusPlaceholderListener
import app.adapters.LeadConfig
import java.io.FileNotFoundException
import javax.inject.Inject
import logging.ErrorLogger
import galsara.ImageLoadListener
import galsara.GalsaRaStateObserver
import java.io.File
import viewmodel.ViewModelFactory
import galsara.GalsaRaActionListener
import galsara.GalsaRaItemSelectedListener
import galsara.GalsaRaViewModel
import dagger.android.AndroidInjection

/**
 * The overrides below toggle the loading overlay; the form logic, the photo handling and the
 * save-button check follow them.
 */
class GalsaRaActivity : EventBaseActivity() {
    override fun initViews() {
    }

    @BindView(R.id.loading)
    lateinit var loading: LinearLayout

    /**
     * The guard skips view changes once the activity is finishing or destroyed.
     */
    override fun onDataReady() {
        if (!isDestroyed && !isFinishing) {
            loading.visibility = View.INVISIBLE
        }
    }

    override fun onConferenceChanged() {
        if (!isDestroyed && !isFinishing) {
            loading.visibility = View.VISIBLE
        }
    }

    private var pendingItems: List<*> = ArrayList<Any>()
    private var cachedItems: List<*> = ArrayList<Any>()

    /**
     * Bound in annotation order: contact, personal, organization, location, social, bio. The icons
     * list below uses a different order, so the same index in both lists refers to different
     * sections.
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

    @BindViews(
        R.id.personal_details_iv,
        R.id.organization_details_iv,
        R.id.bio_details_iv,
        R.id.social_media_details_iv,
        R.id.location_details_iv,
        R.id.contact_details_iv
    )
    lateinit var icons: List<ImageView>

    /**
     * Null until a photo is picked, cropped, deleted or set through photoUrl. updateSaveButton
     * compares it with lead.photoURL, and onSaveBtnClick writes it back to the lead.
     */
    private var photoUri: String? = null
    /**
     * Picking or cropping sets "0", and deleting sets "2". updateSaveButton compares it with
     * lead.photoDeleteFlag, and save copies it to the lead.
     */
    var photoDeleteFlag = "0"
    /**
     * Used both as the image shown after a delete and as the value stored in photoUri, so a delete
     * counts as a photo change.
     */
    private val placeholderUri: String = "drawable://2131230864"
    /**
     * Each listener is built with the URL prefix of its own field and attached to that field in
     * onCreate.
     */
    private val twitterFocusListener: FocusPlaceholderListener =
        FocusPlaceholderListener("https://twitter.com/")
    private val linkedInFocusListener: FocusPlaceholderListener =
        FocusPlaceholderListener("https://www.linkedin.com/in/")
    /**
     * Assigned only by the pronounChoices setter. A save with the spinner off positions 0 and 4
     * throws UninitializedPropertyAccessException if that setter has not yet run.
     */
    private lateinit var pronounsList: List<*>

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that viewModelFactory is set when
        // ViewModelProvider uses it below.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        // The layout must be in place before any bound field, such as twitter or linkedIn, is used
        // further down.
        setContentAndBind(R.layout.activity_lead_edit)
        // The provider scopes the view model to this activity, so the same instance comes back
        // after a configuration change.
        viewModel = ViewModelProvider(this, viewModelFactory).get(GalsaRaViewModel::class.java)
        // Each stream carries LOADING, SUCCESS or ERROR resources; GalsaRaStateObserver fills the
        // form (0), the state list (1) and handles the save result (2).
        viewModel.leadLiveData.observe(this, Observer(GalsaRaStateObserver(this, 0)))
        viewModel.statesLiveData.observe(this, Observer(GalsaRaStateObserver(this, 1)))
        viewModel.updateLiveData.observe(this, Observer(GalsaRaStateObserver(this, 2)))
        // A missing extra yields null, which is passed to loadLead unchanged.
        val leadAccountId = intent.getStringExtra("LeadAccountID")
        viewModel.loadLead(leadAccountId)
        twitter.setOnFocusChangeListener(twitterFocusListener)
        linkedIn.setOnFocusChangeListener(linkedInFocusListener)
        // "1" or "true" in any case hides the field, so "TRUE" hides it; "yes" or a null value
        // leaves it shown.
        if (BelraRoApplication.getConfigInfo().hidePronounFields.let { it == "1" || "true".equals(it, true) }) {
            pronouns_et.visibility = View.GONE
        }
    }

    /**
     * Request 5 comes from the picker started in showPhotoOptions, and request 203 is the crop
     * result read through ActivityResult.uriContent. Any result other than RESULT_OK is ignored, leaving the photo
     * state unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Declared outside the when block so the try block and the NullPointerException handler
        // copy the same value.
        var uri: Uri? = null
        // The superclass sees every result, including cancelled ones, before the RESULT_OK check.
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            5 -> {
                // Kotlin's toString on a null receiver gives the text "null", so a result without
                // a data URI loads and stores that text.
                loadPhoto(data?.data.toString())
                photoUri = data?.data.toString()
                photoDeleteFlag = "0"
            }

            203 -> {
                val result: ActivityResult? = data?.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_RESULT)
                // If the result is missing, uri stays null, the copy below fails and the photo
                // stays as it was.
                if (result != null) {
                    uri = result.uriContent
                }
                try {
                    // The cropper's file is temporary, so a private copy is loaded and saved
                    val uriResource = copyCroppedPhotoToPrivateStorage(applicationContext, uri)
                    loadPhoto("file://$uriResource")
                    photoUri = "file://$uriResource"
                    photoDeleteFlag = "0"
                } catch (e: FileNotFoundException) {
                    // The FileNotFoundException comes from a null uri or a stream that cannot be
                    // opened; photoUri and photoDeleteFlag keep their previous values.
                    ErrorLogger.report()
                } catch (npe: NullPointerException) {
                    // The cropped image is copied to private storage and loaded from there
                    val uriResource = copyCroppedPhotoToPrivateStorage(
                        applicationContext,
                        uri
                    )
                    loadPhoto("file://$uriResource")
                    photoUri = "file://$uriResource"
                    photoDeleteFlag = "0"
                }
            }
        }
        // Runs after every RESULT_OK result, whatever the request code, so Save visibility
        // reflects the new photo state.
        attendeePhotoIV.setOnClickListener { showPhotoOptions() }
        updateSaveButton()
    }

    private fun showPlaceholderPhoto() {
        // The !! throws NullPointerException if appCacheHelper is null.
        appCacheHelper!!.displayImage(attendeePhotoIV, placeholderUri)
        attendeePhotoIV.setOnClickListener { showPhotoOptions() }
        updateSaveButton()
    }

    /**
     * Does not update Save visibility itself; onActivityResult calls updateSaveButton after
     * loading.
     */
    fun loadPhoto(uri: String) {
        appCacheHelper!!.displayImageWithListener(attendeePhotoIV, uri, ImageLoadListener(this, 5))
        attendeePhotoIV.setOnClickListener { showPhotoOptions() }
    }

    private fun showPhotoOptions() {
        // The array order fixes the dialog indexes: 0 is the delete entry, shown in red through
        // the font tag, and 1 picks a new photo.
        val items: Array<CharSequence> = arrayOf(
            Html.fromHtml(
                ("<font color='#ff0000'>" + getString(R.string.delete_current_photo) + "</font>")
            ),
            getString(R.string.new_photo)
        )

        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.add_photo_dialog_title))
        builder.setItems(
            items,
            object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    when (which) {
                        0 -> {
                            photoUri = placeholderUri
                            photoDeleteFlag = "2"
                            showPlaceholderPhoto()
                        }

                        1 -> {
                            // Request code 5 routes the picked image to the matching branch of
                            // onActivityResult.
                            startActivityForResult(Intent(Intent.ACTION_PICK).setType("image/*"), 5)
                        }
                    }
                }
            }
        )
        builder.show()
    }

    @OnClick(R.id.btnCancel)
    fun onCancelBtnClick() {
        // Closes without calling updateLead, so unsaved edits are dropped.
        finish()
    }

    @OnClick(R.id.btnSave)
    fun onSaveBtnClick() {
        lead.photoURL = photoUri
        lead.fn = trimmedText(first_name_et)
        lead.ln = trimmedText(last_name_et)
        // With fn "Ana" and ln "Lee", fulln is "Ana Lee" and fulln2 is "Lee, Ana". An empty last
        // name gives "Ana " and ", Ana".
        lead.fulln = lead.fn + " " + lead.ln
        lead.fulln2 = lead.ln + ", " + lead.fn
        lead.pronouns = trimmedText(pronouns_et)
        lead.pos = trimmedText(position_et)
        lead.org = trimmedText(organization_et)
        lead.web = trimmedText(organizationWebsite)
        lead.city = trimmedText(city_et)
        lead.state = trimmedText(state_et)
        lead.country = trimmedText(country_et)
        lead.cell = trimmedText(cell_phone_et)
        lead.office = trimmedText(office_phone_et)
        lead.email = trimmedText(email_et)
        lead.twitter = trimmedText(twitter)
        lead.lin = trimmedText(linkedIn)
        lead.bio = trimmedText(bio)
        lead.photoDeleteFlag = photoDeleteFlag

        // Starts empty, so the placeholder at position 0 saves empty pronouns.
        var pronoun: String = ""
        if (pronounsSpinner.selectedItemPosition != 0) {
            // Position 4 takes the free-text self-describe field, and only when StringUtils.isNotEmpty accepts its
            // text; otherwise pronouns stay empty. Other positions read pronounsList at the same
            // index, so that list must line up with the spinner entries.
            if (pronounsSpinner.selectedItemPosition == 4) {
                if (StringUtils.isNotEmpty(pronounsSelfDescribe.text)) {
                    pronoun = pronounsSelfDescribe.text.toString()
                }
            } else {
                // The last entry of pronounOptions is "", so choosing that slot also saves an
                // empty pronoun.
                pronoun = pronounsList.get(
                    pronounsSpinner.selectedItemPosition
                ) as String
            }
        }
        lead.pronouns = pronoun

        // The save result comes back on updateLiveData and is handled by the observer built with
        // 2.
        viewModel.updateLead(lead)
    }

    @OnClick(R.id.submit_btn)
    fun submit(v: View?) {
        // Reads the typed country text, not the spinner selection.
        loadStates(country_et.text.toString())
    }

    private fun loadStates(st: String) {
        viewModel.fetchStates(st)
    }

    fun updateSaveButton() {
        // Any single mismatch sets the flag. Lead values pass through nullToEmpty and field text
        // is trimmed, so a null lead.city with an empty field, or "Ana" against "Ana ", counts as
        // unchanged.
        var isChanged: Boolean = false
        // The photo is compared without normalization, so null against null counts as unchanged.
        if (lead.photoURL != photoUri) {
            isChanged = true
        }
        if (nullToEmpty(lead.fn) != trimmedText(first_name_et)) {
            isChanged = true
        }
        if (nullToEmpty(lead.ln) != trimmedText(last_name_et)) {
            isChanged = true
        }
        // Compares with the pronouns text field, not the spinner that onSaveBtnClick reads.
        if (nullToEmpty(lead.pronouns) != trimmedText(pronouns_et)) {
            isChanged = true
        }
        if (nullToEmpty(lead.pos) != trimmedText(position_et)) {
            isChanged = true
        }
        if (nullToEmpty(lead.org) != trimmedText(organization_et)) {
            isChanged = true
        }
        if (nullToEmpty(lead.web) != trimmedText(organizationWebsite)) {
            isChanged = true
        }
        if (nullToEmpty(lead.city) != trimmedText(city_et)) {
            isChanged = true
        }
        if (nullToEmpty(lead.state) != trimmedText(state_et)) {
            isChanged = true
        }
        if (nullToEmpty(lead.country) != trimmedText(country_et)) {
            isChanged = true
        }
        if (nullToEmpty(lead.cell) != trimmedText(cell_phone_et)) {
            isChanged = true
        }
        if (nullToEmpty(lead.office) != trimmedText(office_phone_et)) {
            isChanged = true
        }
        if (nullToEmpty(lead.email) != trimmedText(email_et)) {
            isChanged = true
        }
        if (nullToEmpty(lead.twitter) != trimmedText(twitter)) {
            isChanged = true
        }
        if (nullToEmpty(lead.lin) != trimmedText(linkedIn)) {
            isChanged = true
        }
        if (nullToEmpty(lead.bio) != trimmedText(bio)) {
            isChanged = true
        }

        if (lead.photoDeleteFlag != photoDeleteFlag) {
            isChanged = true
        }

        // GONE removes the button from layout, not just from view.
        if (isChanged) {
            btnSave.visibility = View.VISIBLE
        } else {
            btnSave.visibility = View.GONE
        }
    }

    /**
     * Each listener is built with this activity and a mode number: 2 for the state spinner, 0 for
     * countries and 1 for pronouns, as the getters below show.
     */
    private val itemListener1: GalsaRaItemSelectedListener = GalsaRaItemSelectedListener(this, 2)
    private val itemListener2: GalsaRaItemSelectedListener = GalsaRaItemSelectedListener(this, 0)
    private val itemListener3: GalsaRaItemSelectedListener = GalsaRaItemSelectedListener(this, 1)
    private val actionListener: GalsaRaActionListener = GalsaRaActionListener(this, 0)

    @BindView(R.id.state_hider_view)
    lateinit var stateHider: View

    @BindView(R.id.bio_et)
    lateinit var bio: EditText

    @BindView(R.id.first_name_et)
    lateinit var first_name_et: EditText

    @BindView(R.id.last_name_et)
    lateinit var last_name_et: EditText

    @BindView(R.id.email_et)
    lateinit var email_et: EditText

    @BindView(R.id.city_et)
    lateinit var city_et: EditText

    @BindView(R.id.country_et)
    lateinit var country_et: EditText

    @BindView(R.id.cell_phone_et)
    lateinit var cell_phone_et: EditText

    @BindView(R.id.office_phone_et)
    lateinit var office_phone_et: EditText

    @BindView(R.id.organization_et)
    lateinit var organization_et: EditText

    @BindView(R.id.position_et)
    lateinit var position_et: EditText

    @BindView(R.id.linkedin_et)
    lateinit var linkedIn: EditText

    @BindView(R.id.twitter_et)
    lateinit var twitter: EditText

    @BindView(R.id.organization_website_et)
    lateinit var organizationWebsite: EditText

    @BindView(R.id.country_spinner)
    lateinit var countrySpinner: Spinner

    @BindView(R.id.state_spinner)
    lateinit var stateSpinner: Spinner

    @BindView(R.id.state_et)
    lateinit var state_et: EditText

    @BindView(R.id.pronouns_Self_describe_et)
    lateinit var pronounsSelfDescribe: EditText

    @BindView(R.id.pronouns_spinner)
    lateinit var pronounsSpinner: Spinner

    @BindView(R.id.pronouns_et)
    lateinit var pronouns_et: EditText

    @BindView(R.id.attendeePhotoIV)
    lateinit var attendeePhotoIV: ImageView

    @BindView(R.id.btnSave)
    lateinit var btnSave: TextView

    /**
     * Nothing in this class assigns it. Reading it earlier, as in currentLead, updateSaveButton or
     * onSaveBtnClick, throws UninitializedPropertyAccessException.
     */
    lateinit var lead: Lead

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Assigned in onCreate from the injected factory.
     */
    lateinit var viewModel: GalsaRaViewModel

    // The form state that GalsaRaStateObserver fills in once the lead edit data has loaded.

    /** The photo shown (the picked, cropped or stored one, or the placeholder). */
    var photoUrl: String?
        get() = photoUri
        set(value) {
            photoUri = value
        }

    /** The country names of the country spinner, "Select a Country..." first. */
    var countries: List<String> = ArrayList()

    /** The state names of the selected country's state spinner, the "State" placeholder first. */
    var states: List<String> = ArrayList()

    /**
     * The pronoun choices from resources. The spinner shows [pronounOptions]: a placeholder at 0,
     * the choices ("Self describe" at 4), and at 5 a hidden slot for a saved pronoun of the
     * lead's own wording.
     */
    var pronounChoices: MutableList<String> = ArrayList()
        set(value) {
            field = value
            // With choices [He, She, They, Self describe], the options are [hint, He, She, They,
            // Self describe, ""], so indexes 0 to 5 line up with the spinner.
            pronounOptions = ArrayList<String>().apply {
                add(getString(R.string.pronouns_hint))
                addAll(value)
                add("")
            }
            // pronounsList refers to the same list object, so later changes to pronounOptions show
            // up in it too.
            pronounsList = pronounOptions
        }
    var pronounOptions: MutableList<String> = ArrayList()
    var pronounAdapter: LeadConfig? = null

    val countrySelectedListener: GalsaRaItemSelectedListener
        get() = itemListener2
    val pronounSelectedListener: GalsaRaItemSelectedListener
        get() = itemListener3
    val stateSelectedListener: GalsaRaItemSelectedListener
        get() = itemListener1

    /** Leaving the self-describe field re-evaluates the Save button. */
    val pronounFocusListener = View.OnFocusChangeListener { _, hasFocus ->
        if (!hasFocus) {
            updateSaveButton()
        }
    }
    val otherPronounsLayout: EditText
        get() = pronounsSelfDescribe
    val pronounsEt: EditText
        get() = pronouns_et
    val countryEt: EditText
        get() = country_et
    val stateEt: EditText
        get() = state_et
    val twitterEt: EditText
        get() = twitter
    val linkedinEt: EditText
        get() = linkedIn

    fun currentLead(): Lead = lead

    /** A tap on the photo offers to delete it or pick a new one. */
    fun onPhotoClick() {
        showPhotoOptions()
    }

    /** Shows the placeholder photo (the lead has none, or the user deleted it). */
    fun clearPhoto() {
        showPlaceholderPhoto()
    }

    /** A chosen country (not the placeholder) loads its states into the state spinner. */
    fun onCountrySelected(country: String) {
        // The literal must match the first entry of countries exactly; any other text, including
        // "", fetches states.
        if (country != "Select a Country...") {
            loadStates(country)
        }
    }

    /**
     * Copies the cropped image at [uri] into the app's private files and returns the copy's path
     * (the crop result may point at a file the cropper deletes).
     */
    private fun copyCroppedPhotoToPrivateStorage(context: android.content.Context, uri: Uri?): String {
        // A null uri becomes FileNotFoundException, which the caller in onActivityResult logs.
        val source = uri ?: throw FileNotFoundException("no cropped image")
        // The timestamp gives each crop a new file name; earlier copies are not removed here.
        val target = File(context.filesDir, "lead_photo_" + System.currentTimeMillis() + ".jpg")
        // openInputStream can return null, which is turned into the same exception type.
        val input = context.contentResolver.openInputStream(source)
            ?: throw FileNotFoundException(source.toString())
        // use closes both streams even when the copy throws.
        input.use { stream ->
            target.outputStream().use { stream.copyTo(it) }
        }
        return target.absolutePath
    }

    companion object {
        fun nullToEmpty(s: String?): String {
            // Null and "" both give "", so the two compare equal with an empty trimmed field.
            if (s != null && s.length != 0) {
                return s
            }
            return ""
        }

        /**
         * Leading and trailing whitespace is removed, so "  Ana " becomes "Ana" for both the
         * comparison and the save.
         */
        fun trimmedText(text: EditText): String = text.text.toString().trim()

        /** The text to show in a field for a lead value: null becomes "". */
        fun nonNullText(s: String?): String = s ?: ""
    }
}
