package com.velnevio.mydefaultpname.chat

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.work.PreferenceStore
import butterknife.BindView
import app.chat2.AppointmentCallbacks
import app.chat2.BackPressHandler
import app.chat2.ChatActionListener
import app.chat2.ChatAppointmentSync
import app.chat2.ChatDateFormatter
import app.chat2.ChatListModel
import app.chat2.MessageListViewHolderFactory as ChatMessageFilter
import app.chat2.AppointmentMessageFilter as ChatMessageListener
import chat.ChatViewModelHolder
import app.chat2.FlutterEngineManager
import chat.MentionSuggestionsView
import app.chat2.MessageActionHandler
import app.chat2.MessageListViewHolderFactory
import app.chat2.MessageListAdapter
import chat.MessagePredicate
import app.chat2.ReplyOptionsProvider
import chatcomposer.SendMessageListener
import app.factory.LmsHomeLoadListener as ComposerActionListener
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.base.BadgeCountUpdater
import com.velnevio.mydefaultpname.base.EventBaseActivity
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.utils.ui.CustomMessageSendButton
import com.twitter.sdk.android.tweetui.StringUtils
import io.getstream.chat.android.client.events.HasUnreadCounts
import io.getstream.chat.android.client.events.NewMessageEvent as MessageNewEvent
import io.getstream.chat.android.client.events.TypingStartEvent as TypingStartedEvent
import io.getstream.chat.android.client.events.TypingStopEvent as TypingStoppedEvent
import io.getstream.chat.android.ui.common.state.messages.MessageMode.MessageThread
import io.getstream.chat.android.ui.feature.messages.composer.MessageComposerView
import io.getstream.chat.android.ui.feature.messages.list.MessageListView
import app.chat2.AppointmentMessageClickListener as k
import io.getstream.chat.android.ui.viewmodel.messages.MessageComposerViewModel
import io.getstream.chat.android.ui.viewmodel.messages.MessageListViewModel
import io.getstream.chat.android.ui.viewmodel.messages.MessageListViewModelFactory
import io.getstream.chat.android.ui.viewmodel.messages.bindView
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import io.getstream.chat.android.ui.common.state.messages.list.MessageFooterVisibility
import app.shared.ChatTextTransformer
import io.getstream.chat.android.ui.ChatUI
import io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.decorator.DecoratorProviderFactory

class ChatActivity : EventBaseActivity() {

    /****************************
     * STREAM CHAT ITEMS
     ****************************/
    lateinit var chatListModel: ChatListModel

    @BindView(R.id.messageListView) lateinit var messageListView: MessageListView
    lateinit var messageListViewModel: MessageListViewModel
    @BindView(R.id.messageComposerView) lateinit var messageComposerView: MessageComposerView
    lateinit var viewModelHolder: ChatViewModelHolder

    @BindView(R.id.toolbar_title) lateinit var titleTv: TextView
    @BindView(R.id.toolbar_sub_title) lateinit var subTitleTv: TextView

    @BindView(R.id.typingView) lateinit var typingView: LinearLayout
    @BindView(R.id.tvTyping) lateinit var tvTyping: TextView

    companion object {
        @JvmField val DEFAULT_FLAG = 0

        @JvmField var badgeCount = 0


        fun findRecyclerView(vg: ViewGroup): RecyclerView? {
            for (i in 0 until vg.childCount) {
                val child = vg.getChildAt(i)
                when (child) {
                    is RecyclerView -> return child

                    is ViewGroup -> {
                        val result = Companion.findRecyclerView(child)
                        if (result != null) return result
                    }
                }
            }
            return null
        }
    }

    override fun initViews() {}
    override fun applyNavBarStyle() {}


    /**
     * STREAM CHAT SETUP
     *
     */
    fun setupChatViews() {
        setupToolbar()
        val extraFactory = MessageListViewModelFactory(this, chatListModel.id)
        val messageListViewModelLazy = viewModels<MessageListViewModel> { extraFactory }
        messageListViewModel = messageListViewModelLazy.value
        val messageComposerViewModelLazy = viewModels<MessageComposerViewModel> { extraFactory }
        val emptyLabelView = TextView(this).apply {
            text = getString(R.string.empty_chat_list)
            setTextColor(getColor(R.color.empty_chat_text_color))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)

        }
        val layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_VERTICAL or Gravity.CENTER_HORIZONTAL
        )
        messageListView.s(emptyLabelView, layoutParams)

        messageListView.setMessageDateFormatter(ChatDateFormatter())

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        val customMessageSend = CustomMessageSendButton(this, null)
        customMessageSend.messageComposerViewModel = messageComposerViewModelLazy.value
        customMessageSend.cid = chatListModel.id

        messageListViewModelLazy.value.mode.observe(this) { mode ->
            customMessageSend.threadParentMessage = (mode as? MessageThread)?.parentMessage
            updateToolbarTitles()
        }

        messageComposerView.setTrailingContent(customMessageSend)

        messageListView.setMessageViewHolderFactory(MessageListAdapter(9))
        ChatUI.messageTextTransformer = ChatTextTransformer(23)
        messageListViewModelLazy.value.setMessageFooterVisibility(MessageFooterVisibility.Always)
        ChatUI.decoratorProviderFactory = ChatMessageFilter(this) + DecoratorProviderFactory.defaultFactory(MessagePredicate(3))
        messageListView.setMessageOptionItemsFactory(ReplyOptionsProvider(this))

        /*** SETUP MESSAGE LIST VIEW AND COMPOSER VIEW LISTENERS */
        messageListViewModelLazy.value.bindView(messageListView, this)
        messageComposerViewModelLazy.value.bindView(messageComposerView, this)

        val editMessageHandler = MessageActionHandler(customMessageSend, messageComposerViewModelLazy)
        messageListView.setMessageEditHandler(editMessageHandler)
        val replyMessageHandler = MessageActionHandler(customMessageSend, messageComposerViewModelLazy)
        messageListView.setMessageReplyHandler(replyMessageHandler)

        val onSendMessageHandler = SendMessageListener(23, customMessageSend, messageComposerViewModelLazy)
        messageComposerView.dismissActionClickListener = onSendMessageHandler

        val onBackClick = ComposerActionListener(customMessageSend, 26)
        messageComposerView.textInputChangeListener = onBackClick

        val channelClient = ChatAppointmentSync.getChatClient().channel(chatListModel.id)
        channelClient.subscribeFor(TypingStartedEvent::class.java) {
            runOnUiThread {
                typingView.visibility = View.VISIBLE
            }
        }
        channelClient.subscribeFor(TypingStoppedEvent::class.java) {
            runOnUiThread {
                typingView.visibility = View.GONE
            }
        }
        channelClient.subscribeFor(MessageNewEvent::class.java) {
            runOnUiThread {
                typingView.visibility = View.GONE
            }
        }

        messageComposerView.setMentionSuggestionsContent(MentionSuggestionsView(this))

        onBackPressedDispatcher.addCallback(
                this,
                BackPressHandler(this, 0)
        )

        messageListView.setMessageLongClickListener(ChatMessageListener())
        messageListView.setMessageClickListener(k(this, 2))
    }

    fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.chat_toolbar)
        val actionBtnContainer = findViewById<View>(R.id.backBtnContainer)

        var color = getColor(R.color.ios_actionbar_button)
        if (BelraRoApplication.getConfigInfo() != null) {
            if (StringUtils.isNotEmpty(BelraRoApplication.getConfigInfo().getNavFgColor())) {
                color = Color.parseColor(BelraRoApplication.getConfigInfo().getNavFgColor())
            }
        }

        val iv_badgeIcon = findViewById<ImageView>(R.id.badgeIcon)
        iv_badgeIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN)

        val count = findViewById<TextView>(R.id.count)
        count.setTextColor(color)
        // badge shows the unread count of the other chats
        val unreadCount =
                ChatAppointmentSync.sessionCounter - chatListModel.unreadMessageCount
        runOnUiThread(BadgeCountUpdater(unreadCount, count!!, 1))
        ChatAppointmentSync.getChatClient()
                .subscribe { event ->
                    if (event is HasUnreadCounts) {
                        runOnUiThread(BadgeCountUpdater(event.totalUnreadCount - chatListModel.unreadMessageCount, count, 1))
                    }
                }
        titleTv.text = chatListModel.userName
        val wvValue = "${getString(R.string.with)} ${chatListModel.userName}"
        subTitleTv.text = wvValue

        actionBtnContainer.setOnClickListener(ChatActionListener(this, 0))
        val createAppointment = toolbar.findViewById<ImageView>(R.id.iv_create_appointment)
        if (StringUtils.isTrue(BelraRoApplication.getConfigInfo().getHideAppointmentFeature())) {
            createAppointment.visibility = View.VISIBLE
            createAppointment.setOnClickListener(ChatActionListener(this, 1))
        } else {
            createAppointment.visibility = View.GONE
        }
        setSupportActionBar(toolbar)
    }

    fun updateToolbarTitles() {
        val mode = messageListViewModel.mode.value
        if (mode is MessageThread) {
            titleTv.text = getString(R.string.thread_reply)

            subTitleTv.text = "${getString(R.string.with)} ${chatListModel.userName}"
            subTitleTv.visibility = View.VISIBLE
        } else {
            titleTv.text = chatListModel.userName
            subTitleTv.visibility = View.GONE
        }
    }

    /**
     * END OF STREAM CHAT SETUP
     *
     */

    @SuppressLint("CheckResult")
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentAndBind(R.layout.activity_chat)
        chatListModel = intent.getParcelableExtra("model")!!;

        if (BelraRoApplication.loadedClientId == null || BelraRoApplication.loadedEventId == null) {
            // no event loaded: load the chat's event and connect before setting up the chat views
            PreferenceStore.setLoadedEvent(chatListModel.eventId, chatListModel.clientId)
            this.conference = this.createConference()
            setupToolbar()
            val conference: Conference = getConference2()
            val subscribedOn = ChatAppointmentSync.loadChatSession(conference).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            val observedOn = subscribedOn.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            val observer = ConsumerSingleObserver<Any?>(
                    { setupChatViews() },
                    AppointmentCallbacks.STACK_TRACE_PRINTER
            )
            observedOn.subscribe(observer)
        } else {
            setupChatViews()
        }
        val flutterEngineManager = FlutterEngineManager.getInstance()
        flutterEngineManager.ensureFlutterEngine(this)
    }
}
