/*
 * Shows one person's detail screen for the current conference. onCreate looks up the record by the
 * "whoId" intent extra and the conference's event id, then wraps it with the conference in a
 * WhoBookmarkTask. It then fills in the photo, name, position, organization, city and state,
 * country, HTML bio and custom fields. When the config carries presenter JSON, it also builds a
 * secondary menu whose state points back at this activity. Through TextCallback, the value "39"
 * saves the person as a contact and records that through the same WhoDatabase.
 */
package com.velnevio.mydefaultpname.whoswho.ui

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer
import app.image.ViewBinder

import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import app.adapter.MultiRoleAdapter
import app.clicks.DetailScreenState
import app.solbedor.Contact
import app.dispatch3.ActionRouter
import app.util2.ChatUtils

import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.base.EventBaseActivity
import com.velnevio.mydefaultpname.whoswho.WhoData
import com.velnevio.mydefaultpname.whoswho.WhoShareable
import com.twitter.sdk.android.tweetui.StringUtils

import labels.LabelProvider

import io.getstream.chat.android.ui.utils.create_actionBarHandler
import io.getstream.chat.android.ui.utils.dpToPx
import io.getstream.chat.android.ui.utils.recordException
import io.getstream.chat.android.ui.utils.setTextOrVisibility

import java.sql.SQLException

import secondarymenu.SecondaryMenuBuilder
import secondarymenu.TextCallback

import tasks.AddContactTask

import com.velnevio.mydefaultpname.whoswho.WhoBookmarkTask
import com.velnevio.mydefaultpname.whoswho.WhoDatabase

import strings.StringJoinHelper

import app.velrivik.MultiTargetHandler

/**
 * An activity representing a single Who detail screen.
 */
open class WhoDetailsActivity : EventBaseActivity(), TextCallback {

    /**
     * Assigned in onCreate and used again in onTextChanged to save the added-to-contacts flag.
     */
    lateinit var repository: WhoDatabase

    /**
     * Stays null if the lookup fails; otherwise it is passed to the menu state both as sponsor and
     * inside the shareable.
     */
    @JvmField
    var whoDetailsModel: WhoBookmarkTask? = null

    /**
     * Taken from whoDetailsModel after a successful lookup; onTextChanged reads and changes it.
     */
    lateinit var who: WhoData

    /**
     * Built in onCreate from the config labels before super.onCreate runs.
     */
    lateinit var labelFormatter: LabelProvider

    final override fun initViews() {
        // Configure le menu options.
        optionsMenuHelper = create_actionBarHandler(16, getConference2())
        // labelFormatter is lateinit, so this must run after onCreate has assigned it, or it
        // throws UninitializedPropertyAccessException.
        optionsMenuHelper!!.title = labelFormatter.getLabel(24)
        bannerLoader = io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder(
            appInfo,
            imageCacheHelper,
            appCacheHelper,
            eventDataHelper
        ).build("Default")
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        configInfo = BelraRoApplication.getConfigInfo()
        labelFormatter = LabelProvider(configInfo.labels)

        super.onCreate(savedInstanceState)

        setContentView(R.layout.who_view)

        // The repository supplies both the conference and the DAO used for the lookup below.
        repository = WhoDatabase(applicationContext, getConference2())
        // Extraire la conférence ainsi que le Dao.
        val conference = repository.conference
        val mainDao = repository.dao
        // Configure le modèle.
        val whoID = intent.getStringExtra("whoId")
        // The query must return exactly one row for this id and event; zero or several rows are
        // logged, and the error is shown and the screen closes.
        whoDetailsModel = try {
            val qb = mainDao.queryBuilder()
            val where = qb.where()
            where.eq("id", whoID)
                .and()
                .eq("appEventID", conference.eventId)
            val results = mainDao.query(qb.prepare())
            if (results.size == 0 || results.size > 1) {
                throw java.sql.SQLException(
                    "Invalid number of rows returned: "
                            + results.size + ".  Should be one")
            } else {
                // With exactly one row, the record is cast to WhoData and paired with the
                // conference.
                WhoBookmarkTask(results[0] as WhoData, conference)
            }
        } catch (ex: SQLException) {
            recordException(ex)
            Toast.makeText(this, "Error accessing database.", Toast.LENGTH_LONG).show()
            finish()
            // Returning right after finish keeps the rest of onCreate from reading the unset who
            // or filling views.
            return
        }
        who = whoDetailsModel!!.whoData

        // Obtient la référence aux vues de l'activité.
        val bioPicIV = findViewById<ImageView>(R.id.bio_pic)
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        // Si le participant a une image, mettez-la dans l'activité, sinon supprimez
        // l'image et la PB.
        if (StringUtils.isNotEmpty(who.whoPhoto)) {
            // Configure les options d'affichage.
            val optionsBuilder = com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
            // Photos are cached on disk and in memory and drawn with 12 dp rounded corners, and
            // the view is reset before each load so no earlier image stays visible.
            optionsBuilder.cacheOnDisk(true)
            optionsBuilder.cacheInMemory(true)
            optionsBuilder.displayer(RoundedBitmapDisplayer(dpToPx(12.0f)))
            optionsBuilder.resetViewBeforeLoading(true)
            val options = optionsBuilder.build()

            // The stored photo value is appended as a file name to a fixed upload path.
            val photoURL = "http://www.eventmedia.example/Uploads/media/photos/" + who.whoPhoto
            appCacheHelper!!.loader.displayImage(
                photoURL, bioPicIV, options, MultiRoleAdapter(progressBar, 24)
            )
        } else {
            // With no photo, both the image and its progress bar are removed from the layout.
            bioPicIV.visibility = View.GONE
            progressBar.visibility = View.GONE
        }

        // Obtient la référence aux vues de l'activité.
        val nameTV = findViewById<TextView>(R.id.name)
        val positionTV = findViewById<TextView>(R.id.position)
        val organizationTV = findViewById<TextView>(R.id.organization)
        val cityStateTV = findViewById<TextView>(R.id.city_state_tv)
        val countryTV = findViewById<TextView>(R.id.country_tv)
        val bioTV = findViewById<TextView>(R.id.bio)
        val customFieldsLL = findViewById<LinearLayout>(R.id.custom_fields_ll)
        // Affiche les données.
        val who = who
        // Name parts are joined with single spaces and the middle initial gets a period. A comma
        // follows the suffix only when credentials come after it. For example, "Ann", "B", "Lee",
        // "Jr" and "PhD" give "Ann B. Lee Jr, PhD". With an empty first name, the result starts
        // with a space.
        val nameSB = StringBuilder()
        if (StringUtils.isNotEmpty(who.whoFN)) {
            nameSB.append(who.whoFN)
        }
        if (StringUtils.isNotEmpty(who.whoMI)) {
            nameSB.append(' ')
            nameSB.append(who.whoMI)
            nameSB.append('.')
        }
        if (StringUtils.isNotEmpty(who.whoLN)) {
            nameSB.append(' ')
            nameSB.append(who.whoLN)
        }
        if (StringUtils.isNotEmpty(who.whoSU)) {
            nameSB.append(' ')
            nameSB.append(who.whoSU)
            if (StringUtils.isNotEmpty(who.whoCR)) {
                nameSB.append(",")
            }
        }
        if (StringUtils.isNotEmpty(who.whoCR)) {
            nameSB.append(' ')
            nameSB.append(who.whoCR)
        }
        val name = nameSB.toString()
        nameTV.text = name
        positionTV.setTextOrVisibility(who.whoPO, who.whoPO, 8)
        organizationTV.text = who.whoORG
        val cityState = ChatUtils.joinNonEmpty(who.whoCity, who.whoST)
        cityStateTV.setTextOrVisibility(cityState, cityState, 8)
        // This is an exact, case-sensitive match, so only these two values hide the country line.
        if ("United States" == who.whoCountry || "US" == who.whoCountry) {
            countryTV.visibility = View.GONE
        } else {
            countryTV.setTextOrVisibility(who.whoCountry, who.whoCountry, 8)
        }

        /*
         * Configurer le menu secondaire
         */
        configInfo = BelraRoApplication.getConfigInfo()
        // The secondary menu is built only when presenterJson is non-empty, and that value becomes
        // the menu's image URL.
        if (StringUtils.isNotEmpty(configInfo.presenterJson)) {
            val state = DetailScreenState(this).apply {
                this.conference = getConference2()
                sponsor = whoDetailsModel
                tracker = this@WhoDetailsActivity
                label = who.whoLI
                account = BelraRoApplication.getAccountDetails()
                shareable = WhoShareable(whoDetailsModel)
            }

            // Configure le secondaire.
            val menuBar = findViewById<ImageView>(R.id.secondary_menu_background_iv)
            val menuIcons = findViewById<LinearLayout>(R.id.secondary_menu_icons)
            val menuLayout = findViewById<RelativeLayout>(R.id.secondary_menu)
            val secondaryMenuBuilder = SecondaryMenuBuilder()
            secondaryMenuBuilder.activity = this@WhoDetailsActivity
            secondaryMenuBuilder.style = appCacheHelper
            secondaryMenuBuilder.conference = getConference2()
            secondaryMenuBuilder.imageUrl = configInfo.presenterJson
            secondaryMenuBuilder.barImage = menuBar
            secondaryMenuBuilder.barLayout = menuLayout
            secondaryMenuBuilder.menuLayout = menuIcons
            secondaryMenuBuilder.state = state
            val secondaryMenu = secondaryMenuBuilder.build()

            // Charge les boutons activés.
            secondaryMenu.populate()
        }


        // Définit la bio en HTML.
        bioTV.text = Html.fromHtml(who.whoBio)

        // Each custom field becomes a white TextView, appended in list order below the ones before
        // it.
        for (field in who.whoWhosCustomFields) {
            val fieldTV = TextView(this)
            fieldTV.text = field
            fieldTV.setTextColor(Color.WHITE)
            customFieldsLL.addView(fieldTV)
        }
    }

    /**
     * Répondez au clic du participant.
     */
    final override fun onTextChanged(text: String) {
        // Only the value "39" is handled; any other text is ignored.
        if (text == "39") {
            // A person already added gets a notice and no second contact.
            if (who.addedToContacts) {
                Toast.makeText(
                    this,
                    "Contact has already been added.",
                    Toast.LENGTH_SHORT
                ).show()
                // Se termine.
                return
            }

            // Crée l'objet contact.
            val c = who
            // The contact name uses only the first and last name, unlike the full display name
            // built in onCreate.
            val name =
                StringJoinHelper.concat(c.whoFN, " ", c.whoLN)
            val contact = Contact(
                name,
                c.whoCell,
                null,
                c.whoPhoto,
                c.whoEmail,
                c.whoCity,
                c.whoORG,
                c.whoPO
            )

            // Essaie d'ajouter la personne comme contact
            try {
                // Any exception while building or running the task shows an error and leaves the
                // contact flag unset.
                val action = ActionRouter(contact, 3)
                AddContactTask().apply {
                    this.action = action
                    photoUrl = c.whoPhoto
                }.execute()
            } catch (ex: Exception) {
                recordException(ex)
                Toast.makeText(
                    this,
                    "Contact could not be added.",
                    Toast.LENGTH_LONG
                ).show()
                return
            }

            // Informe l'utilisateur. et marque comme ajouté
            Toast.makeText(
                this,
                "Contact Added", Toast.LENGTH_SHORT
            ).show()
            // The flag is set and saved only after execute() returns without throwing, so a later
            // "39" reports that the contact was already added.
            who.addedToContacts = true
            repository.update(who)
        }
    }
}
