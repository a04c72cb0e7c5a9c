package uischedulers;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * RxJava 1 scheduler that runs its work on the Android main thread.
 */
public final class UiSchedulers {
    private static volatile Scheduler mainThread;

    private UiSchedulers() {
    }

    /**
     * One shared scheduler posting every task to a Handler on the main looper.
     */
    public static Scheduler mainThread() {
        Scheduler scheduler = mainThread;
        if (scheduler == null) {
            synchronized (UiSchedulers.class) {
                scheduler = mainThread;
                if (scheduler == null) {
                    final Handler handler = new Handler(Looper.getMainLooper());
                    scheduler = Schedulers.from(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            handler.post(command);
                        }
                    });
                    mainThread = scheduler;
                }
            }
        }
        return scheduler;
    }
}
