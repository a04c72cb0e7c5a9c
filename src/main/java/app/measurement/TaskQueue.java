package app.measurement;

import android.os.Handler;

/**
 * Where the measurement's delayed actions (MissionClickListener) are queued: the handler they are
 * posted to.
 */
public interface TaskQueue {
    Handler getHandler();
}
