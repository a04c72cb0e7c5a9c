/*
 * Shows a lead's action tags as a read-only grid under a header coloured from the app config. The
 * lead comes from the LeadAccountID intent extra, which starts getActionTagList on the view model.
 * The delivered tags replace the contents of tagList, the list the adapter draws from, and the
 * grid is redrawn. The save and close buttons both just finish the screen.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.milaro.actions

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.milaro.TagWidthAdapter
import butterknife.BindView
import butterknife.OnClick
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.base.EventBaseActivity
import dagger.android.AndroidInjection
import javax.inject.Inject
import dravirio.DraviRioViewModel
import dravirio.TagAdapter
import com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.Tag as Tags
import viewmodel.ViewModelFactory

class LeadActionsActivity : EventBaseActivity() {
    lateinit var viewModel: DraviRioViewModel
    // Tag positions picked on this screen, and the lead's saved ones (comma-separated); saving
    // toggles the picked positions in the saved list.
    val selectedPositions = ArrayList<Int>()
    var savedNotificationPositions: String = ""
    private var searchQuery: String = ""
    /**
     * The adapter is created with the activity, so tagList below can take its list during
     * construction.
     */
    private val tagAdapter = TagAdapter()
    private val tagList: MutableList<Tags> = tagAdapter.tagList

    @BindView(R.id.loading)
    lateinit var loading: LinearLayout

    @BindView(R.id.btnSave)
    lateinit var saveButton: TextView

    @BindView(R.id.tagsRecyclerView)
    lateinit var tagsRecyclerView: RecyclerView

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    override fun onDataReady() {
        if (!isDestroyed && !isFinishing) {
            loading.visibility = View.INVISIBLE
        }
    }

    override fun initViews() {}

    override fun onConferenceChanged() {
        if (!isDestroyed && !isFinishing) {
            loading.visibility = View.VISIBLE
        }
    }

    @OnClick(R.id.img_nav_right)
    fun closeScreen() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentAndBind(R.layout.activity_lead_profile_actions)
        viewModel = ViewModelProvider(this, viewModelFactory)[DraviRioViewModel::class.java]

        // set the header colors from the config
        configInfo = BelraRoApplication.getConfigInfo()
        val header = findViewById<ConstraintLayout>(R.id.header)

        // Every TextView and ImageView in the header takes the config foreground colour;
        // Color.parseColor throws on a colour string it cannot parse.
        for (i in 0 until header.childCount) {
            val view = header.getChildAt(i)
            if (view is TextView) {
                view.setTextColor(Color.parseColor(configInfo.navFgColor))
            } else if (view is ImageView) {
                view.drawable.setTint(Color.parseColor(configInfo.navFgColor))
            }
        }
        // The background uses navBgColor from the same config.
        header.background = ColorDrawable(Color.parseColor(configInfo.navBgColor))

        // Save only closes the screen; nothing is written back from here.
        saveButton.setOnClickListener { finish() }
        // The tags are shown read-only, sized by their labels as on the lead profile.
        tagAdapter.editable = false
        tagAdapter.tagColor = resources.getColor(R.color.black, null)
        // The grid has 100 spans, and TagWidthAdapter, as the span size lookup, decides how many
        // spans each tag takes, so several tags can share a row.
        tagsRecyclerView.layoutManager = GridLayoutManager(this, 100).apply { spanSizeLookup = TagWidthAdapter(tagAdapter, 1) }
        tagsRecyclerView.adapter = tagAdapter
        // The list is cleared and refilled instead of reassigned, so anything holding this
        // reference, as the adapter does, sees the new tags.
        viewModel.actionTagsLiveData.observe(this) { tags ->
            tagList.clear()
            tagList.addAll(tags)
            // notifyDataSetChanged redraws the whole grid after each delivery.
            tagsRecyclerView.adapter?.notifyDataSetChanged()
        }
        // This observer ignores its value and only redraws the tags.
        viewModel.draviRioLiveData.observe(this) {
            tagsRecyclerView.adapter?.notifyDataSetChanged()
        }
        val tagsForLeadKey = intent.getStringExtra("LeadAccountID")
        // Without the LeadAccountID extra no tags are requested and the grid stays empty.
        if (tagsForLeadKey != null) {
            viewModel.getActionTagList(tagsForLeadKey)
        }
    }

    companion object {
        const val defaultIndex = 0
    }
}
