/*
 * Shows a news item's images one at a time in a gallery, with a caption as the title and
 * left/right arrows. The icon and caption strings from the intent's NewsData are split on "@@@"
 * into two parallel lists, indexed by currentIndex. The start index comes from the image name
 * matched against the icon list, or from saved state. onResume displays the image at that index.
 * The arrow listeners and the share action both work from the same index.
 */
package com.velnevio.mydefaultpname.news

import app.adapter.MultiRoleAdapter
import app.adapter.RepositoryAdapter
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.base.EventBaseActivity
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.assist.ImageScaleType
import imaging.DisplayOptions
import imagecache.FileCache
import app.news.PageStepListener
import app.navigation.ActivityLauncher
import uk.co.senab.photoview.PhotoViewAttacher

class NewsTraverseActivity : EventBaseActivity() {
    lateinit var newsData: NewsData
    var newsImage: ImageView? = null
    var leftArrow: ImageView? = null
    var rightArrow: ImageView? = null
    var imageListener: RepositoryAdapter? = null
    var progressListener: MultiRoleAdapter? = null

    var imageName: String? = null
    /**
     * Entries are file names, not full URLs: showImage prefixes newsData.imageUrl to each one.
     */
    @JvmField var imageUrls: List<String> = ArrayList()
    var captions: List<String> = ArrayList()
    /**
     * Serves as the position in both imageUrls and captions, so the caption list must be at least
     * as long as the image list.
     */
    @JvmField var currentIndex: Int = 0

    var imageOptions: DisplayOptions? = null
    var thumbOptions: DisplayOptions? = null
    var progressBar: ProgressBar? = null

    /** Called when the activity is first created.  */
    public override fun onCreate(savedInstanceState: Bundle?) {
        // newsData is lateinit, so it is assigned first, before anything in this method reads it.
        newsData = intent.getSerializableExtra("newsData") as NewsData
        super.onCreate(savedInstanceState)
        setContentView(R.layout.news_display)
        leftArrow = findViewById(R.id.left_traverse)
        rightArrow = findViewById(R.id.right_traverse)
        imageName = intent.getStringExtra("imageName")


        FileCache.ensureInitialized()

        // For example, "a.jpg@@@b.jpg@@@" splits into ["a.jpg", "b.jpg", ""], and dropLastWhile
        // strips the trailing empty entry, leaving two images. A null icons or captions field
        // throws here.
        imageUrls = newsData.icons!!.split("@@@".toRegex()).dropLastWhile { it.isEmpty() }
        captions = newsData.captions!!.split("@@@".toRegex()).dropLastWhile { it.isEmpty() }

        // On a fresh start, a name that matches no entry leaves currentIndex at 0, so the first
        // image is shown.
        if (savedInstanceState == null) {
            // Find the index of the selected image by matching the requested image's filename
            for (i in imageUrls.indices) {
                if (imageUrls[i] == imageName) {
                    currentIndex = i
                    break
                }
            }
        } else {
            currentIndex = savedInstanceState.getInt("currentIndexState", 0)
        }
        // This fails if captions is empty, because index 0 does not exist.
        optionsMenuHelper?.title = captions[currentIndex]

        FileCache.ensureInitialized()
        // Options for the full image: cached on disk only, not in memory, and shown unscaled.
        var builder = DisplayImageOptions.Builder()
        builder.cacheOnDisk(true)
        builder.cacheInMemory(false)
        builder.imageScaleType(ImageScaleType.NONE)

        var ops = DisplayOptions()
        ops.options = builder.build()
        imageOptions = ops
        // Options for thumbnails: cached on disk, and the view is cleared before each load.
        builder = DisplayImageOptions.Builder()
        builder.cacheOnDisk(true)
        builder.resetViewBeforeLoading(true)
        ops = DisplayOptions()
        ops.options = builder.build()
        thumbOptions = ops
        progressListener = MultiRoleAdapter(this, 12)
        imageListener = RepositoryAdapter(this, 13)
        newsImage = findViewById(R.id.newsImage)
        progressBar = findViewById(R.id.progBar)
        leftArrow?.setOnClickListener(PageStepListener(this, 0))
        rightArrow?.setOnClickListener(PageStepListener(this, 1))
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Sets the index again from the same key onCreate read, so it comes from the saved bundle
        // either way.
        currentIndex = savedInstanceState.getInt("currentIndexState", 0)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The arrows are updated here too, so their visibility is right once the menu exists.
        updateArrows(currentIndex)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        // The image is shown on every resume, so it reloads whenever the activity comes back.
        showImage(currentIndex)
    }

    /**
     * Show the image at the given position, adjust arrow visibility at the
     * ends of the gallery and update the title to the caption of the image.
     */
    fun showImage(position: Int) {
        updateArrows(position)
        // The view's tag may hold a PhotoViewAttacher from an earlier image; it is cleaned up
        // before a new image loads.
        val holder = newsImage!!
        val oldTask = holder.getTag()
        if (oldTask != null) {
            (oldTask as PhotoViewAttacher).cleanup()
        }

        // Any display still pending on the view is cancelled before the next one starts.
        appCacheHelper!!.cancelDisplay(holder)
        // Prefix and name are joined by plain concatenation: a base of "img/" and the entry
        // "a.jpg" give "img/a.jpg".
        val imageUrl = newsData.imageUrl + imageUrls[position]
        appCacheHelper!!.displayImage(holder, imageUrl, imageOptions, imageListener)

        setNavTitle(captions[position])
    }

    /**
     * With three images, position 0 hides the left arrow and position 2 hides the right arrow.
     * With one image, both arrows are hidden.
     */
    fun updateArrows(position: Int) {
        if (position >= 1) {
            leftArrow?.visibility = View.VISIBLE
        } else {
            leftArrow?.visibility = View.GONE
        }

        if (position == imageUrls.size - 1) {
            rightArrow?.visibility = View.GONE
        } else {
            rightArrow?.visibility = View.VISIBLE
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The index is stored under the key that onCreate and onRestoreInstanceState read back.
        outState.putInt("currentIndexState", currentIndex)
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.share) {
            val configInfo = BelraRoApplication.getConfigInfo()
            // The activity's configInfo field is refreshed before the shareable is built from it.
            this.configInfo = configInfo
            ActivityLauncher.openShareable(
                this@NewsTraverseActivity,
                NewsShareable(configInfo, newsData, imageUrls[currentIndex])
            )
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun initViews() {
        optionsMenuHelper = io.getstream.chat.android.ui.utils.create_actionBarHandler(9, getConference2())
    }
}
