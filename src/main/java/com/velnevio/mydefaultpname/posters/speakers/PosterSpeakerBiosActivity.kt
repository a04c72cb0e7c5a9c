/*
 * Shows the biographies of one poster's presenters in a swipeable pager with page-indicator dots.
 * onCreate stores lookup helpers in companion fields and resolves currentPresenter from the
 * "harvPresenterID" intent extra. It then calls loadPresenters, which turns the poster's harvester
 * PID into presenter records and re-queries each one by harvest ID. The resulting list feeds
 * PresenterBioPagerAdapter, and addDots and selectDot keep the indicator in step with it. The
 * companion fields are static, so their values outlive any single activity instance.
 */
package com.velnevio.mydefaultpname.posters.speakers

import com.velnevio.mydefaultpname.base.conference2
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import app.adapters.PosterAdapter
import app.async.PosterBookmarkItem
import app.async.PresenterBioPagerAdapter
import app.async.SearchableDao
import app.async.SpeakerPageChangeListener
import app.database.EntityDatabaseHelper
import app.database2.EventDatabaseHelper
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.base.EventBaseActivity
import com.velnevio.mydefaultpname.presenters.PosterPresenter2
import com.velnevio.mydefaultpname.presenters.PosterPresenterData
import com.velnevio.mydefaultpname.presenters.PosterPresenterLoader
import labels.LabelProvider
import app.util4.ColorUtils
import java.sql.SQLException
import com.j256.ormlite.dao.Dao

class PosterSpeakerBiosActivity : EventBaseActivity()
{
    /**
     * Current presentation, its presenters and the data sources used to look them up.
     */
    companion object {
        var schedulerLoader: PosterAdapter? = null
        var presenters: ArrayList<PosterPresenterData>? = null
        /**
         * Must be set before loadPresenters runs, since that method dereferences it with !!.
         */
        var currentPresenter: PosterBookmarkItem? = null
        var presenterLookup: app.async.SearchableDao? = null
        var posterPresenterStore: com.velnevio.mydefaultpname.presenters.PosterPresenterLoader? = null
        var assetLoader: app.database.EntityDatabaseHelper? = null
    }

    /**
     * Fragment adapter used to populate the view pager.
     */
    internal var pagerAdapter: PresenterBioPagerAdapter? = null
    internal lateinit var mPager: ViewPager
    /**
     * Stores the views used to show the position of the main view pager.
     */
    private val dotViews = ArrayList<ImageView>()
    /**
     * Assigned early in onCreate because showUnavailableMessage dereferences it with !!.
     */
    private var labelFormatter: LabelProvider? = null

    /**
     * Requires conference to be non-null. The banner builder is given the string "People".
     */
    override fun initViews() {
        optionsMenuHelper = io.getstream.chat.android.ui.utils.create_actionBarHandler(14, conference!!)
        bannerLoader = io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder(appInfo, imageCacheHelper, appCacheHelper, eventDataHelper).build("People")
    }


    /**
     * Load a list of presenters that match to the selected item.
     *
     * @return list of presenters that are supposed to appear in the bio viewer.
     */
    internal fun loadPresenters(): ArrayList<PosterPresenterData> {

        val presenters = ArrayList<PosterPresenterData>()
        // Throws a NullPointerException if currentPresenter or its PID is null; in onCreate the
        // surrounding catch absorbs it.
        val presenterPid = currentPresenter!!.poster.posterHarvesterPID
        val posterPresenterLoader = PosterPresenter2(BelraRoApplication.getInstance(), conference2)
        val datastorePresenters = posterPresenterLoader.findByHarvesterPid(presenterPid!!)

        if (!datastorePresenters.isEmpty()) {
            // The DAO is fetched once and reused for every lookup in the loop; the cast is
            // unchecked.
            val posterPresenterDao = EventDatabaseHelper.getInstance(BelraRoApplication.getInstance()).daoFor(PosterPresenterData::class.java) as Dao<PosterPresenterData, *>
            for (presenterData in datastorePresenters) {
                // Records without a harvestSID cannot be matched and are skipped.
                if (presenterData.harvestSID != null) {
                    val presenterStorageID = presenterData.harvestSID
                    val cmsPresenter: PosterPresenterData?
                    try {
                        val q = posterPresenterDao.queryBuilder()
                        val where = q.where()
                        where.eq("harvesterId", presenterStorageID)
                        // queryForFirst yields at most one row per harvest SID, so duplicate
                        // matches collapse to one and a missing match gives null.
                        cmsPresenter = posterPresenterDao.queryForFirst(q.prepare())
                    } catch (e: SQLException) {
                        e.printStackTrace()
                        io.getstream.chat.android.ui.utils.recordException(e)
                        // A failed query drops only this presenter: the error is printed and
                        // reported, and the loop moves on.
                        continue
                    }
                    if (cmsPresenter != null) {
                        presenters.add(cmsPresenter)
                    }
                }
            }
        }


        // Follows the order of datastorePresenters and is empty when nothing matched.
        return presenters
    }

    /**
     * Add the little circular dots that indicate how many pages are available in this view and
     * where we currently are.
     *
     * @param numDots The number of dots to set.
     */
    fun addDots(numDots: Int) {
        val dotHolder = findViewById<LinearLayout>(R.id.view_pager_dot_layout)
        dotHolder.visibility = View.VISIBLE
        // With numDots = 3, dots 0 and 1 get an 18 px right margin and the last gets none, so the
        // row has no trailing gap.
        for (i in 0 until numDots) {
            val newDot = ImageView(this)
            newDot.setImageResource(R.drawable.unselected_dot)
            val size = Math.round(resources.getDimension(R.dimen.view_pager_dot))
            val params = LinearLayout.LayoutParams(size, size)
            if (i != numDots - 1) {
                params.rightMargin = 18
            }
            newDot.layoutParams = params
            // dotViews indexes line up with pager pages, so selectDot(position) can index it
            // directly.
            dotViews.add(newDot)
            dotHolder.addView(newDot)
        }

        // Highlights the first dot to match the pager's starting page 0.
        selectDot(0)
    }

    /**
     * Select the dot at the specified position.
     *
     * @param position Index to be selected.
     */
    fun selectDot(position: Int) {
        // Every dot is reset before one is highlighted, so only one is ever selected. position
        // must lie within 0 until dotViews.size.
        for (dotView in dotViews) {
            dotView.setImageResource(R.drawable.unselected_dot)
        }
        dotViews[position].setImageResource(R.drawable.selected_dot)
    }

    /**
     * Show message and close activity if there is no selection.
     */
    fun showUnavailableMessage() {
        val noItemsError = String.format("No %s available for this presentation.", (labelFormatter!!.getLabel(1)))
        ColorUtils.showToast(this, noItemsError)
        // finish only schedules closing, so the caller's remaining code still runs afterwards.
        finish()
    }


    public override fun onCreate(savedInstanceState: Bundle?) {

        var savedItem = 0
        // Read before super.onCreate, using the key that onSaveInstanceState writes. It defaults
        // to 0.
        if (savedInstanceState != null) savedItem = savedInstanceState.getInt("savedItem", 0)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.speaker_bios)
        val context = this.applicationContext
        // The helpers go into companion fields so that later lookups in this class can reach them.
        assetLoader = EntityDatabaseHelper(context, 12)
        presenterLookup = SearchableDao(context, conference2, 0)
        posterPresenterStore = PosterPresenterLoader.getInstance(context, conference2)
        val confInfo = BelraRoApplication.getConfigInfo()
        val labelProvider = confInfo.labels
        labelFormatter = LabelProvider(labelProvider)

        if (intent.getStringExtra("harvPresenterID") != null) {
            currentPresenter = presenterLookup!!.findPosterByPresenterId(intent.getStringExtra("harvPresenterID"))
        } else {
            // The try block below still runs. With no current presenter, loadPresenters throws and
            // the catch ends onCreate.
            showUnavailableMessage()
        }


        try {
            presenters = loadPresenters()
            // An empty result shows the message but still builds an empty pager before the
            // activity closes.
            if (presenters!!.isEmpty()) {
                showUnavailableMessage()
            }
            val fm = supportFragmentManager
            val adapter = PresenterBioPagerAdapter(fm)
            adapter.presenters = presenters
            pagerAdapter = adapter
            mPager = findViewById<ViewPager>(R.id.pager)
            mPager.adapter = pagerAdapter
            // A single presenter gets no indicator dots.
            if (presenters!!.size > 1) {
                addDots(presenters!!.size)
            }
            mPager.addOnPageChangeListener(SpeakerPageChangeListener(this, 0))
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

    }


    /**
     * Saves the current page under "savedItem", the key that onCreate reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Skipped if mPager was never set because setup failed earlier.
        if (::mPager.isInitialized) outState.putInt("savedItem", mPager.currentItem)
    }
}
