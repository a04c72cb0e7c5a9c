package app.slideshow;

import callbacks.ReadyCallback;
import logging.ErrorLogger;
import playback.PreparingPlayer;
import com.velnevio.mydefaultpname.GcmIntentService;

/**
 * type picks the behaviour in the methods below.
 */
public final class MultiTaskHandler implements io.reactivex.rxjava3.functions.Consumer, io.reactivex.rxjava3.functions.Action, ReadyCallback,
        io.reactivex.rxjava3.functions.Function {
    public final int type;

    public MultiTaskHandler(int type) {
        this.type = type;
    }

    /** The event whose chat token this handler stores (type 20), and the token. */
    public String eventId;
    public String token;

    /** Type 20: a chat token that arrived for an event (RetrieveEventInfoChainStep kind 0). */
    public MultiTaskHandler(int type, String eventId, String token) {
        this.type = type;
        this.eventId = eventId;
        this.token = token;
    }

    /** Type 6: the push that arrived before the chat user was connected, and its conference. */
    public com.google.firebase.messaging.RemoteMessage message;
    public com.velnevio.mydefaultpname.conference.Conference conference;

    /** Type 6: once the chat session is loaded, the push goes to the chat client again (GcmIntentService). */
    public MultiTaskHandler(int type, com.google.firebase.messaging.RemoteMessage message, com.velnevio.mydefaultpname.conference.Conference conference) {
        this.type = type;
        this.message = message;
        this.conference = conference;
    }

    /** Type 5: the splash screen whose event token was fetched. */
    public com.velnevio.mydefaultpname.BannerActivity activity;

    /** Type 5: turns the event token ("Bearer ...") into the chat token load of the splash screen. */
    public MultiTaskHandler(int type, com.velnevio.mydefaultpname.BannerActivity activity, String eventId) {
        this.type = type;
        this.activity = activity;
        this.eventId = eventId;
    }

    /**
     * Type 5: fetches the chat token with the event token; the chat session is set up on the
     * calling (background) thread, the Flutter engine on the main thread.
     */
    @Override
    public Object apply(Object eventToken) {
        io.reactivex.rxjava3.core.Single chatToken = com.velnevio.mydefaultpname.repository.ChatTokenRepository
                .getChatTokenWithRetry(eventId, (String) eventToken);
        return chatToken.doOnSuccess(new BannerActivityCallback(activity, 1))
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSuccess(new BannerActivityCallback(activity, 2))
                .ignoreElement()
                // A failed chat load does not stop the caches from loading (the token itself arrived).
                .onErrorComplete();
    }

    @Override
    public void accept(Object throwable) {
        int i = GcmIntentService.defaultId;
        if (type == 6) {
            push.PushMessageHandler.handleMessage(message);
            return;
        }
        ((Throwable) throwable).printStackTrace();
    }

    /**
     * Kind 1, the default helper of a PreparingPlayer: nothing waits for the preparation.
     */
    @Override
    public void onReady() {
        int mode = PreparingPlayer.MODE_DEFAULT;
    }

    /**
     * Every type logs the same way; the cases differ only in label.
     */
    @Override
    public void run() {
        switch (type) {
            case 17: ErrorLogger.log(); break;
            case 18: ErrorLogger.log(); break;
            case 19: ErrorLogger.log(); break;
            case 20:
                ErrorLogger.log();
                // Like ChatLoginHandler: chats are on for the event and the token goes to the chat screens.
                if (eventId != null && token != null) {
                    androidx.work.PreferenceStore.putValue("streamChats" + eventId, "1");
                    org.greenrobot.eventbus.EventBus.getDefault().post(new app.events.ChatTokenEvent(token));
                }
                break;
            default: ErrorLogger.log();
        }
    }
}
