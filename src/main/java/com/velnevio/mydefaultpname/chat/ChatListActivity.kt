/*
 * Shows a searchable list of chats in a RecyclerView, backed by a ChatViewModel taken from this
 * activity's ViewModelStore. onCreate observes the view model's live data, sets up the adapter
 * with a custom divider, routes adapter clicks to a handler, builds the list controller and asks
 * the view model to load the event key, which onResume repeats. An intent carrying a "model"
 * extra, whether at launch or through onNewIntent, schedules a chat action two seconds later on
 * the main thread. Every Rx subscription made here is kept in disposables and disposed in
 * onDestroy.
 */
package com.velnevio.mydefaultpname.chat

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.ViewModelProvider
import app.chat2.AppointmentCallbacks
import app.chat2.ChatBackHandler
import app.chat2.ChatListAdapter
import app.chat2.ChatListModel
import app.chat2.ChatViewModel
import app.chat2.ChatActionHandler
import app.chat2.ChatListController
import app.chat2.ChatSearchWatcher
import app.chat2.FlutterEngineManager
import app.chat2.FunctionObserver
import app.factory.LmsHomeLoadListener
import butterknife.BindView
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.base.EventBaseActivity
import com.velnevio.mydefaultpname.chat.contacts.ChatContactsActivity
import androidx.recyclerview.widget.DividerItemDecoration
import dagger.android.AndroidInjection
import io.getstream.chat.android.ui.feature.gallery.overview.internal.MultiTargetClickListener
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.observers.CallbackCompletableObserver
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

class ChatListActivity : EventBaseActivity() {

    /**
     * Bound views are lateinit, so touching any of them before binding throws
     * UninitializedPropertyAccessException.
     */
    @BindView(R.id.chat_list)
    lateinit var chatList: RecyclerView

    @BindView(R.id.search_layout)
    lateinit var searchLayout: LinearLayout

    @BindView(R.id.search_box)
    lateinit var searchBox: AppCompatEditText

    @BindView(R.id.no_chats)
    lateinit var noChats: TextView

    @BindView(R.id.search_clear_iv)
    lateinit var searchClearImageView: ImageView

    /**
     * Assigned in onCreate; onResume reads it, so it must be set before the activity resumes.
     */
    lateinit var viewModel: ChatViewModel

    /**
     * Built only after the adapter and layout manager are attached, because it receives both the
     * adapter and the RecyclerView.
     */
    lateinit var chatListController: ChatListController

    /** Runs the chat list's delete commands (the swipe controller does). */
    val commandProcessor: ChatListController get() = chatListController

    /**
     * Grows by one entry for the click subscription and one for each intent that carries a model,
     * and nothing is removed until onDestroy.
     */
    val disposables = ArrayList<Disposable>()

    override fun initViews() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so injected members are already set while the base
        // class's onCreate runs.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentAndBind(R.layout.activity_chat_list)

        val searchBackToolbar: Toolbar = findViewById(R.id.chat_toolbar)

        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.show()

        // From here on the toolbar from the layout is the action bar.
        setSupportActionBar(searchBackToolbar)

        val modelClass = ChatViewModel::class
        val qualifiedName = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // The key has the form ViewModelProvider builds for get(Class), so a lookup of
        // ChatViewModel by class in this store returns the same instance, and it survives
        // configuration changes.
        viewModel = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        ).get("androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName", modelClass.java)

        // Tied to this activity's lifecycle, so delivery stops once the activity is destroyed.
        viewModel.liveData.observe(
            this,
            FunctionObserver(LmsHomeLoadListener(this, 27))
        )

        val adapter = ChatListAdapter()
        val layoutManager = LinearLayoutManager(this)
        chatList.layoutManager = layoutManager
        chatList.adapter = adapter
        val dividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val dividerDrawable = getDrawable(R.drawable.divider_chat_list)!!
        dividerItemDecoration.setDrawable(dividerDrawable)
        chatList.addItemDecoration(dividerItemDecoration)

        // Passing an error consumer keeps a failure in the click stream from becoming an unhandled
        // Rx error; the subscription is kept for disposal.
        adapter.clickSubject.subscribe(ChatActionHandler(2, this, null), AppointmentCallbacks.LOGGING_ERROR_HANDLER)
            .let { disposables.add(it) }

        chatListController = ChatListController(this, adapter, applicationContext, chatList)
        // First load of the event key; onResume issues the same call again.
        viewModel.loadEventKey()

        searchBox.addTextChangedListener(ChatSearchWatcher(this))
        searchClearImageView.setOnClickListener(MultiTargetClickListener(this, 18))
        onBackPressedDispatcher.addCallback(this, ChatBackHandler(this))

        // The launch intent goes through the same path that onNewIntent uses.
        handleIntent(intent)
    }

    fun handleIntent(intent: Intent) {
        // A missing or null extra schedules nothing.
        val chatListModel = intent.getParcelableExtra<ChatListModel>("model")
        if (chatListModel != null) {
            // Runs the chat action two seconds later on the given scheduler
            val delayed: Completable = Completable.timer(2000, TimeUnit.MILLISECONDS, Schedulers.computation())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            // The observer runs ChatActionHandler with the model when the timer completes.
            val observer = CallbackCompletableObserver(io.reactivex.rxjava3.internal.functions.Functions.ON_ERROR_MISSING, ChatActionHandler(0, this, chatListModel))
            delayed.subscribe(observer)
            // The observer is itself a Disposable, so onDestroy can cancel a timer that has not
            // fired yet.
            disposables.add(observer)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, including right after onCreate.
        viewModel.loadEventKey()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.chats_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true to mark the new-chat item as handled; any other item goes to the default
        // handling.
        return if (item.itemId == R.id.new_chat_menu_item) {
            val intent = Intent(this, ChatContactsActivity::class.java)
            startActivity(intent)
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onStop() {
        super.onStop()
        // setText also notifies ChatSearchWatcher, so the search state is reset whenever the
        // screen stops.
        searchBox.setText("")
    }
    
    override fun onDestroy() {
        // Cancels pending delayed actions and the click subscription before the activity is torn
        // down.
        disposables.forEach { it.dispose() }
        super.onDestroy()
    }

}
