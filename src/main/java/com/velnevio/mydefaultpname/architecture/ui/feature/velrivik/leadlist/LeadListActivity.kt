/*
 * Shows a list of leads with category tabs, a search box, an alphabetic side index and
 * pull-to-refresh, all backed by a LeadListViewModel. onCreate injects dependencies, binds views,
 * builds the view model and subscribes four LeadListObserver instances, one per index, to its
 * LiveData streams, then asks it to load categories. The category radio buttons, the back key and
 * the search state all funnel through viewModel.searchLeads with the current selectedKey, leadList
 * and query text. updateDataList and updateSideIndex push results back into the RecyclerView and
 * the index strip, and pull-to-refresh and activity results both go to LeadListCallbacks.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist

import app.di.ObserverFunctionAdapter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import butterknife.BindView
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.base.EventBaseActivity
import androidx.activity.result.ActivityResultLauncher
import io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder
import views.ViewUtils
import io.reactivex.rxjava3.disposables.Disposable
import recycler.binding.LabeledItem
import recycler.binding.SectionHeaderDecoration
import recycler.binding.SectionEntry
import views.ViewUtils as ViewSizeUtils
import viewmodel.ViewModelFactory
import app.leadlist.LeadListAdapter
import app.leadlist.LeadListCallbacks
import app.leadlist.LeadListObserver
import app.leadlist.LeadListViewModel
import app.leadlist.LeadTouchListener
import dagger.android.AndroidInjection

class LeadListActivity :
    EventBaseActivity(),
    RadioGroup.OnCheckedChangeListener {

    lateinit var viewModelFactory: viewmodel.ViewModelFactory
    lateinit var viewModel: LeadListViewModel
    /**
     * Value looked up from filterKeys by the checked radio button's tag. Every searchLeads call
     * force-unwraps it, so a category must be chosen first.
     */
    var selectedKey: String? = null
    val textColor = Color.WHITE
    val sideIndexBackgroundColor = Color.BLACK
    /**
     * Query restored by the back key when search mode is left; cleared whenever the category
     * changes.
     */
    var searchText = ""
    var searchActive = false
    /**
     * Source list handed to every searchLeads call.
     */
    var leadList: MutableList<Lead> = ArrayList()
    lateinit var recyclerSectionHeaderDecoration : SectionHeaderDecoration
    /**
     * Disposed in onDestroy, if set.
     */
    var leadClickDisposable: Disposable? = null

    var filterKeys: Map<String, String> = HashMap()

    var sortOrder: String = ""
    var emptyText: String = ""

    var pendingQuery: String = ""
    var filteredLeads: MutableList<Lead> = ArrayList()
    // Selection mode (a tapped lead in a non-name category): the category the selection is listed
    // by and the tapped lead's value in the current category.
    var selectedFilter: String? = null
    var selectedLeadItem: String? = null

    @BindView(R.id.lead_list)
    lateinit var leadListView: RecyclerView

    @BindView(R.id.sideIndex)
    lateinit var sideIndex: LinearLayout

    @BindView(R.id.sideIndexHolder)
    lateinit var sideIndexHolder: View

    @BindView(R.id.tvSizerWidth)
    lateinit var tvSizerWidth: View

    @BindView(R.id.tvSizerHeight)
    lateinit var tvSizer: View

    @BindView(R.id.search_box)
    lateinit var edtSearch: EditText

    @BindView(R.id.loading)
    lateinit var loading: LinearLayout

    @BindView(R.id.pullToRefresh)
    lateinit var pullToRefresh: SwipeRefreshLayout

    override fun onDataReady() {
        // Skips the view update once the activity is finishing or destroyed.
        if (!isDestroyed && !isFinishing) {
            loading.visibility = View.INVISIBLE
        }
    }

    override fun getViewModelStore2(): ViewModelStoreOwner = this

    override fun getLifecycleOwner(): LifecycleOwner = this

    override fun getChatHook(): ViewModelFactory {
        return viewModelFactory
    }
    override fun onConferenceChanged() {
        if (!isDestroyed && !isFinishing) {
            loading.visibility = View.VISIBLE
        }
    }

    override fun initViews() {
        optionsMenuHelper = io.getstream.chat.android.ui.utils.create_actionBarHandler(
            26, activeConference
        )
        bannerLoader = HeaderBannerBuilder(appInfo,imageCacheHelper,appCacheHelper,eventDataHelper).build("Home")
    }

    /**
     * Rebuilds the side index, sampling labels so that they fit the holder's height. Example: 26
     * items, holder 500px and sizer row 50px give 10 rows and an increment of 2.6, so c runs 1,
     * 3.6, 6.2 and so on, and the labels shown are items 0, 2, 5, 7, 10, 13, 15, 18, 20 and 23.
     */
    fun updateSideIndex(data: List<LabeledItem>) {
        sideIndex.removeAllViews()
        sideIndexHolder.background = ColorDrawable(sideIndexBackgroundColor)
        val count = data.size
        // An empty list leaves the strip cleared, with only the background set.
        if (count < 1) {
            return
        }

        // Text sizer is used to calculate proper increment dy in our list
        val tv = findViewById<View>(R.id.tvSizerHeight)

        // calculate the increment
        var incr = (data.size.toDouble()
                / (sideIndexHolder.height / tv.height.toDouble()))
        // When every label fits, an increment below one is raised to one, so every item gets a
        // label and none repeats. A holder height of zero makes the increment infinite, so only
        // the first label is added.
        if (incr < 1) {
            incr = 1.0
        }
        var c = 1.0
        // One listener, given the full data list, is shared by all label views.
        val lt: View.OnTouchListener = LeadTouchListener(this, data, 0)
        while (c <= data.size) {
            // c never exceeds data.size, so the index stays in range.
            val header = data[c.toInt() - 1].label
            val tvProspect = TextView(this)
            tvProspect.text = header
            tvProspect.setTextColor(textColor)
            tvProspect.gravity = Gravity.CENTER
            tvProspect.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.resources.getDimension(R.dimen.standard_text_small))
            tvProspect.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 0f
            )
            tvProspect.setOnTouchListener(lt)
            sideIndex.addView(tvProspect)
            c += incr
        }
        sideIndex.gravity = Gravity.CENTER

        // set the sideIndexHolder width to align to text views
        val tvW = findViewById<View>(R.id.tvSizerWidth)
        // Measuring with an unspecified spec gives the sizer's natural width even before layout.
        tvW.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        ViewSizeUtils.setWidth(
            ViewUtils.dpToPx(10f) + tvW.measuredWidth,
            sideIndexHolder
        )
    }

    override fun onBackPressed() {
        // With exactly one back-stack entry, back always closes, even while searching.
        if (supportFragmentManager.backStackEntryCount == 1) {
            super.onBackPressed()
        } else if (searchActive) {
            // leaving search mode restores the previous query instead of closing
            searchActive = false
            edtSearch.setText(searchText)
            edtSearch.setSelection(searchText.length)
            // Re-runs the search with the restored query in the current category.
            viewModel.searchLeads(selectedKey!!,leadList,searchText)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        val checkedRadioButton: View = group.findViewById(checkedId)
        val tag : String = checkedRadioButton.tag.toString()
        // A tag that is missing from filterKeys yields null here, which the next searchLeads call
        // does not accept.
        selectedKey = filterKeys.get(tag)

        searchActive = false;
        edtSearch.editableText.clear();
        searchText= "";
        // A category switch always drops search mode and the query, then searches from the top of
        // the list.
        viewModel.searchLeads(selectedKey!!,leadList,searchText);
        leadListView.scrollToPosition(0)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, and the factory must be set before the
        // ViewModelProvider line reads it.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        // Views must be bound before pullToRefresh is used below.
        setContentAndBind(R.layout.activity_lead_list)
        viewModel = ViewModelProvider(this, viewModelFactory).get(LeadListViewModel::class.java)

        // The same adapter wraps each observer. The second LeadListObserver argument tells the
        // four streams apart.
        viewModel.leadListLiveData.observe(this,ObserverFunctionAdapter(8, LeadListObserver(this,0)))
        viewModel.filteredLeadListLiveData.observe(this,ObserverFunctionAdapter(8, LeadListObserver(this,1)))
        viewModel.categoryListLiveData.observe(this,ObserverFunctionAdapter(8, LeadListObserver(this,2)))
        viewModel.leadLiveData.observe(this,ObserverFunctionAdapter(8, LeadListObserver(this,3)))

        viewModel.loadCategories()
        pullToRefresh.setOnRefreshListener(LeadListCallbacks(this))
    }

    /**
     * Requires recyclerSectionHeaderDecoration to be assigned and the RecyclerView's adapter to be
     * a LeadListAdapter; otherwise the lateinit access or the cast throws.
     */
    fun updateDataList(data: MutableList<Lead>, headers: List<SectionEntry>, filterBy: String){
        recyclerSectionHeaderDecoration.sections = headers
        val mAdapter = leadListView.adapter as LeadListAdapter
        mAdapter.setLeads(data, filterBy)
        // Rebinds every row, because the data and the filter can both change at once.
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Registered as a property initializer, so it is in place before the activity starts, as
     * registerForActivityResult requires.
     */
    val resultLauncher: ActivityResultLauncher<android.content.Intent> = registerForActivityResult(
        StartActivityForResult(),
        LeadListCallbacks(this)
    )

    override fun onDestroy() {
        // Ends the click subscription before the activity is torn down.
        leadClickDisposable?.dispose()
        super.onDestroy()
    }
}
