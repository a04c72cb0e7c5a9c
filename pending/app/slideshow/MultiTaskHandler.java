package app.slideshow;

import callbacks.ReadyCallback;
import logging.ErrorLogger;
import playback.PreparingPlayer;
import com.velnevio.mydefaultpname.GcmIntentService;

/**
 * type picks the behaviour in the methods below.
 */
public final class MultiTaskHandler implements io.reactivex.rxjava3.functions.Consumer, io.reactivex.rxjava3.functions.Action, ReadyCallback {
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

    @Override
    public void accept(Object throwable) {
        int i = GcmIntentService.defaultId;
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
                    androidx.work.a0_2.E("streamChats" + eventId, "1");
                    org.greenrobot.eventbus.EventBus.getDefault().post(new app.events.ChatTokenEvent(token));
                }
                break;
            default: ErrorLogger.log();
        }
    }
}
