package serviceables;

import android.content.Context;
import android.content.Intent;

/**
 * One job the queue worker runs from its input data: it is given the context, handed the job's
 * extras as an intent, then its context is cleared again.
 */
public interface ServiceHandler {
    void setContext(Context context);

    void saveTimeEntry(Intent intent);

    void clearContext();
}
