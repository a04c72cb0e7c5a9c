/*
 * Builds explicit intents for activity types from a fixed table of activity classes. The static
 * block fills the table once, when the class loads. createIntent then looks up the class for the
 * requested type and copies the supplied extras into the new intent.
 */
package app.routing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velnevio.mydefaultpname.activities.ActivityType;
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerDisplayActivity;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorMapActivity;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorStaffDisplayActivity;

import java.util.HashMap;

public abstract class ActivityRouter {
    // Activity class that displays each activity type
    public static final HashMap activityClasses;

    static {
        activityClasses = new HashMap();
        // Both the exhibitor hub and the exhibitor map open ExhibitorMapActivity. Only these four
        // types have an entry.
        activityClasses.put(ActivityType.EXHIBITOR_HUB, ExhibitorMapActivity.class);
        activityClasses.put(ActivityType.EXHIBITOR_MAP, ExhibitorMapActivity.class);
        activityClasses.put(ActivityType.BOOTH_SPEAKER, BoothSpeakerDisplayActivity.class);
        activityClasses.put(ActivityType.EXHIBITOR_STAFF, ExhibitorStaffDisplayActivity.class);
    }

    public static Intent createIntent(Context context, ActivityType activityType, Bundle extras) {
        // A type without an entry makes the lookup return null, so callers should pass only mapped
        // types.
        Intent intent = new Intent(context, (Class) activityClasses.get(activityType));
        intent.putExtras(extras);
        return intent;
    }
}
