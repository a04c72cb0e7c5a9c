package app.sync;

import android.util.Log;

import io.reactivex.rxjava3.functions.Action;

/**
 * Runs when a lead field has been stored locally; logs which field (18 notes, 19 answers, 20 tags)
 * and whether it was stored as synced with the server or as still waiting for upload.
 */
public final class SyncFlagAction implements Action {
    public final boolean synced;
    public final int field;

    public SyncFlagAction(boolean synced, int field) {
        this.synced = synced;
        this.field = field;
    }

    @Override
    public void run() {
        String name;
        switch (field) {
            case 18:
                name = "notes";
                break;
            case 19:
                name = "answers";
                break;
            case 20:
                name = "tags";
                break;
            default:
                name = "field " + field;
                break;
        }
        Log.d("SyncFlagAction", "Lead " + name + " saved locally, synced: " + synced);
    }
}
