package app.slideshow;

import logging.ErrorLogger;
import com.velnevio.mydefaultpname.GcmIntentService;

/**
 * type picks the behaviour in the methods below.
 */
public final class MultiTaskHandler implements io.reactivex.rxjava3.functions.Consumer, io.reactivex.rxjava3.functions.Action {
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
