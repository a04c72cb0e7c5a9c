package com.velnevio.mydefaultpname.tutorial

import android.os.Bundle
import android.widget.ImageView
import app.support.AccessChecker
import com.twitter.sdk.android.tweetui.StringUtils
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.base.EventBaseActivity

/**
 * The event's tutorial (the "tutorial" block of the event JSON): one page per image set of its
 * widgets, portrait or landscape image by the screen's orientation. A tap shows the next page;
 * after the last one the screen closes, and unless the "justFinish" extra is set the next
 * onboarding screen (AccessChecker.nextOnboardingIntent) opens first.
 */
class TutorialActivity : EventBaseActivity() {

    private val pages = ArrayList<String>()
    private var page = 0
    private lateinit var pageImage: ImageView

    override fun initViews() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tutorial_holder)
        pageImage = findViewById(R.ViewIds.tutorial_page_image)

        val tutorial: TutorialSettings = BelraRoApplication.getConfigInfo().getEventJson().tutorialSettings
        var imageBaseUrl = tutorial.imageBaseUrl
        if (!imageBaseUrl.endsWith("/")) {
            imageBaseUrl += "/"
        }
        val landscape = StringUtils.isLandscape(this)
        for (widget in tutorial.sponsorScreenWidgets) {
            for (set in widget.images.values) {
                pages.add(imageBaseUrl + if (landscape) set.landImage else set.portImage)
            }
        }
        page = savedInstanceState?.getInt("tutorialPage", 0) ?: 0
        pageImage.setOnClickListener { showPage(page + 1) }
        showPage(page)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("tutorialPage", page)
    }

    private fun showPage(index: Int) {
        if (index >= pages.size) {
            if (!intent.getBooleanExtra("justFinish", false)) {
                startActivity(
                    AccessChecker.nextOnboardingIntent(
                        this, BelraRoApplication.getAccountDetails(), settingsInfo, false
                    )
                )
            }
            finish()
            return
        }
        page = index
        appCacheHelper!!.displayImage(pageImage, pages[index])
    }
}
