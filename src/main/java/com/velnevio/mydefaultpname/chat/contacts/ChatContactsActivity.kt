/*
 * Shows the contacts for the current event in a list. onCreate binds the layout, installs the
 * toolbar, obtains the view model and attaches a ContactListAdapter. It then queries AppUserDao
 * with event, client, share status and session account parameters, sorts the users by last name,
 * stores them in the view model and publishes them through contactsLiveData, whose observer
 * refills the adapter. Items from the adapter's searchSubject go to a MultiTargetHandler through a
 * subscription that onDestroy disposes. Typing in the search box is handled by a
 * SwitchingTextWatcher, and the clear icon empties the box.
 */
package com.velnevio.mydefaultpname.chat.contacts

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat3.ContactListAdapter
import app.velrivik.MultiTargetHandler
import butterknife.BindView
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.account.SwitchingTextWatcher
import com.velnevio.mydefaultpname.appusers.AppUserDao
import com.velnevio.mydefaultpname.base.EventBaseActivity
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria
import io.reactivex.rxjava3.internal.observers.LambdaObserver
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.chat.contacts.ChatContactsViewModel as ApplicationComponent

class ChatContactsActivity : EventBaseActivity() {

    lateinit var viewModel: ApplicationComponent

    @BindView(R.id.chat_list)
    lateinit var chatList: RecyclerView

    @BindView(R.id.search_box)
    lateinit var searchBox: AppCompatEditText

    @BindView(R.id.search_clear_iv)
    lateinit var searchClearImageView: ImageView

    private var subscription: LambdaObserver<*>? = null

    override fun initViews() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before any @BindView field is read, because reading an unset lateinit
        // field throws UninitializedPropertyAccessException.
        setContentAndBind(R.layout.activity_chat_contacts)

        val toolbar = findViewById<Toolbar>(R.id.chat_toolbar)
        // The action bar calls below run on the toolbar installed
        // here.
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.show()

        // The activity's own store is used, so a re-created activity gets the same view model
        // instance while that store lives.
        viewModel = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        )
            .get(
                ApplicationComponent::class.java
            )

        val adapter = ContactListAdapter()
        chatList.layoutManager = LinearLayoutManager(this)
        chatList.adapter = adapter
        // A tapped contact (the adapter's searchSubject) starts the direct chat with that user.
        subscription = adapter.searchSubject.subscribe { MultiTargetHandler(this, 14).accept(it!!) } as LambdaObserver<*>
        // The observer is registered before the value is set below, so the adapter gets that first
        // list once the activity is started.
        viewModel.contactsLiveData.observe(this) { adapter.items.clear(); adapter.items.addAll(it); adapter.notifyDataSetChanged() }

        val eInfo = BelraRoApplication.getConference()
        val appUserDao = AppUserDao(BelraRoApplication.instance)

        val acs = PresentationSearchCriteria()
        acs.putParam("appEventID", eInfo.eventId)
        acs.putParam("appClientID", eInfo.clientId)
        acs.putParam("shareStatus", "1")
        acs.putSessionParam("accountID", eInfo.account.accountID)

        @Suppress("UNCHECKED_CAST")
        val result = appUserDao.query(acs) as MutableList<AppUser>
        // compareValues puts a null lastName before any non-null one, and users with equal last
        // names keep the order the DAO returned.
        result.sortWith { first, second -> compareValues(first.lastName, second.lastName) }

        // Replaces the contacts held by the view model with the new results, so a re-created
        // screen does not repeat them.
        viewModel.contacts.clear()
        viewModel.contacts.addAll(result)
        // A copy is published, so the list held by the LiveData is a different object from
        // viewModel.contacts.
        viewModel.contactsLiveData.value = ArrayList(viewModel.contacts)

        searchBox.addTextChangedListener(SwitchingTextWatcher(this, 10))
        searchClearImageView.setOnClickListener { searchBox.setText("") }
    }

    override fun onDestroy() {
        // Disposing before super stops further items from reaching the handler once the activity
        // is destroyed.
        subscription?.dispose()
        super.onDestroy()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
