/*
 * Lets the user caption a photo and post it. onCreate reads the launch extras and any saved state,
 * shows the photo preview, and then either requests camera permission or focuses the caption
 * field. postData runs when the save view is tapped: it stores a PhotoData row locally, builds a
 * form map of account, event and presentation fields, then loads and compresses the image and
 * uploads it in a coroutine. Back on the main thread it hides the spinner, closes the screen and
 * shows a result toast. The filename that is stored and sent comes from the static
 * ImageHelpers.photoUri, not from this class's photoUri field.
 */
package com.velnevio.mydefaultpname.feed

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import butterknife.BindView
import butterknife.OnClick

import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.base.EventBaseActivity
import com.velnevio.mydefaultpname.photos.PhotoData

import app.database2.EventDatabaseHelper
import imageloading.PendingPauseListener
import imageloading.ImageLoader
import app.imageloader.ImageLoaderFactory
import logging.ErrorLogger
import app.util4.ColorUtils
import app.solbedor.MultipartUploader

import java.sql.SQLException
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Suppress("DEPRECATION")
class TearSheetFeedActivity : EventBaseActivity() {

    /**
     * Read from the boolean extra in onCreate; when true, onCreate requests camera permission
     * instead of focusing the caption.
     */
    private var launchCamera = false
    
    /**
     * Starts from the "PhotoUriExtra" extra and is replaced by the saved value after recreation;
     * here it only drives the preview and is saved again.
     */
    private var photoUri: String? = null
    
    /**
     * Only round-trips through the saved-state bundle; nothing here sets it to true.
     */
    private var deletePhoto = false
    
    /**
     * Falls back to "General" when the extra is empty, then is handed to the permission callback.
     */
    private var channel: String? = null

    @BindView(R.id.tv_save)
    lateinit var saveButton: TextView
    
    @BindView(R.id.camera_picture)
    lateinit var cameraPicture: ImageView
    
    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar
    
    @BindView(R.id.caption)
    lateinit var newCaption: EditText
    
    @OnClick(R.id.tv_cancel)
    @SuppressLint("NonConstantResourceId")
    fun cancelPost() {
        finish()
    }

    /**
     * Only request code 7 with RESULT_OK is handled: if the static photoUri's string is non-empty,
     * the activity finishes and the result is passed to ImageHelpers.onPhotoResult with the
     * conference.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                7 -> if (com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(rx.exceptions.ImageHelpers.photoUri.toString())) {
                    finish()
                    rx.exceptions.ImageHelpers.onPhotoResult(this, requestCode, conference, intent)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any @BindView field is touched, since those lateinit fields throw until
        // binding fills them.
        setContentAndBind(R.layout.activity_tear_sheet_feed)

        // The holder overlay starts hidden; postData shows it while saving.
        findViewById<View>(R.id.holder).visibility = View.GONE

        
        //initialize the action bar
        setSupportActionBar(toolbar)
        com.bumptech.glide.UiHelpers.colorToolbar(this, configInfo.navigationForegroundColor,
                configInfo.navigationBackgroundColor)

        val navForeground = configInfo.navigationForegroundColor
        saveButton.setTextColor(navForeground)

        launchCamera = intent.getBooleanExtra("SHOULDLAUNCHCAMERAEXTRA", false)
        channel = intent.getStringExtra("CHANNEL")
        if (!com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(channel)) {
            channel = "General"
        }
        
        // When saved state exists it overrides this; if the bundle lacks "photoUriState" (it is
        // skipped when null), photoUri becomes null and no preview loads.
        photoUri = intent.getStringExtra("PhotoUriExtra")

        // Get any saved data
        if (savedInstanceState != null) {
            // Was the Photo to be deleted?
            deletePhoto = savedInstanceState.getBoolean("deletePhotoState")

            // Photo Uri
            photoUri = savedInstanceState.getString("photoUriState")
        }

        val uri = photoUri
        if (uri != null) { ImageLoader.loadImage(cameraPicture, uri,
                PendingPauseListener(7)) }
        // With the camera flag, permission is requested through the callback; otherwise, if the
        // caption takes focus, the keyboard is forced visible.
        if (launchCamera) {
            requestPermissions(arrayOf(Manifest.permission.CAMERA),
                    io.getstream.chat.android.offline.repository.domain.threads.internal.MultiRoleCallback(6, channel, this))
        } else if (newCaption.requestFocus()) {
            this.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
    }
    
    /**
     * Left empty; views are bound in onCreate.
     */
    public override fun initViews() {

    }

    /**
     * Styles the toolbar with an empty nav size, R.menu.empty and the config's navigation colors;
     * returning true makes the menu show.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val navFontColor = configInfo.navigationForegroundColor

        val navSize = ""
        val navBackBgrndColor = configInfo.navigationBackgroundColor
        val configInit = ToolbarStyler(navSize,
                R.menu.empty, navFontColor, navBackBgrndColor)
        configInit.applyToolbarStyle(toolbar, menu, menuInflater)
        return true
    }

    /**
     * Always stores deletePhoto but stores photoUri only when non-null; onCreate reads these same
     * keys back.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        savedInstanceState.putBoolean("deletePhotoState", deletePhoto)
        if (photoUri != null) {
            savedInstanceState.putString("photoUriState", photoUri)
        }
    }

    @OnClick(R.id.tv_save)
    @SuppressLint("NonConstantResourceId")
    fun postData() {

        // Hide the keyboard
        val imm = getSystemService(
                Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(newCaption.windowToken, 0)

        // Shows the spinner and hides the photo while saving; every exit must undo this or finish,
        // as the null-photo branch does.
        findViewById<View>(R.id.holder).visibility = View.VISIBLE
        findViewById<View>(R.id.loading).visibility = View.VISIBLE
        findViewById<View>(R.id.photo_layout).visibility = View.GONE
        
        // Create the new photo data object
        val newPhoto = PhotoData()

        val data = newCaption.text.toString()
        newPhoto.setPhotoCaption(data)
        // Each tap gets a fresh random GUID, so tapping save twice creates two separate rows.
        newPhoto.setPhotoGUID(UUID.randomUUID().toString())
        // Epoch milliseconds as a decimal string; appending "" changes nothing.
        newPhoto.setTimestamp(System.currentTimeMillis().toString() + "")
        newPhoto.setAppEventID(getConference2().account.appEventID)
        newPhoto.setAppClientID(getConference2().account.appClientID)

        // Set the photo filename
        if (rx.exceptions.ImageHelpers.photoUri == null) {
            Toast.makeText(BelraRoApplication.instance,
                    "Unable to save picture.", Toast.LENGTH_LONG).show()
            findViewById<View>(R.id.holder).visibility = View.GONE
            findViewById<View>(R.id.loading).visibility = View.GONE
            findViewById<View>(R.id.photo_layout).visibility = View.VISIBLE
            return
        }
        newPhoto.setFilename(rx.exceptions.ImageHelpers.photoUri.toString())

        // Save the object
        val photoDao = EventDatabaseHelper.getInstance(BelraRoApplication.instance).daoFor(PhotoData::class.java)

        // A SQLException is only recorded; the upload still goes ahead without the local row.
        try {
            photoDao.create(newPhoto)
        } catch (se: SQLException) {
            io.getstream.chat.android.ui.utils.recordException(se)
        }

        // Send to Server
        // Set up the post data
        val map = HashMap<String, String?>()
        map["accountFirstName"] = BelraRoApplication.getAccountDetails().accountFirstName
        map["eventID"] = getConference2().eventId
        map["presentationID"] = intent.getStringExtra("presentationId")
        map["accountID"] = BelraRoApplication.getAccountDetails().accountID
        map["accountLastName"] = BelraRoApplication.getAccountDetails().accountLastName
        map["comment"] = newCaption.text.toString()
        map["clientID"] = getConference2().clientId
        // The filename is read from the same static value checked above; it is converted with
        // toString(); a null value shows the toast above and the save stops there.
        map["UploadSlot1"] = newPhoto.getFilename()

        // Upload the image (if you can);
        val filename = intent.getStringExtra("PhotoUriExtra")

        val compressor = ImageLoaderFactory.create(NO_VALUE)
        try {
            // Loads synchronously on the calling thread, before the coroutine starts.
            val bitMap = compressor.loader.loadImageSync(filename, compressor.displayOptions)
            // If loading yields no bitmap, imageData is null and the upload is still launched with
            // it.
            val imageData = bitMap?.let { rx.exceptions.ImageHelpers.compressToJpeg(it, 1000000, 3200) }

                // The upload runs on GlobalScope's default dispatcher; result handling switches to
                // Main because it touches views and shows toasts.
                GlobalScope.launch {
                    val postTearSheetSUCCESS = MultipartUploader.uploadFile(
                        String.format(
                            "%s/app/logistics/meetingPlanners/PhotoPush2016-01.asp?source=android", getConference2().app.serverUrl),
                        map, imageData, NO_VALUE
                    )

                    withContext(Dispatchers.Main) {
                        findViewById<View>(R.id.loading).visibility = View.GONE
                        // Finishes whatever the result; the toast below then uses the finishing
                        // activity as its context.
                        finish()

                        if (postTearSheetSUCCESS) {
                            ColorUtils.showToast(this@TearSheetFeedActivity,
                                    "Photo saved to Harvester and it is available in the Tear Sheet for this presentation")
                        } else {

                            ColorUtils.showToast(this@TearSheetFeedActivity,
                                    "Unable to send Photo data")
                        }
                    }
                }

        } catch (o: OutOfMemoryError) {
            // Only OutOfMemoryError from loading or compressing is caught here; it is reported and
            // no upload is launched.
            ErrorLogger.reportOutOfMemory()
        }
    }

    companion object {
        /**
         * Passed both to ImageLoaderFactory.create and as the last argument of uploadFile.
         */
        const val NO_VALUE = 0
    }
}
