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
            case 20: ErrorLogger.log(); break;
            default: ErrorLogger.log();
        }
    }
}
