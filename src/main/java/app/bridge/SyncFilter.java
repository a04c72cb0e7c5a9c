/*
 * Handler that processes one SyncData record for a client ID and returns whether it succeeded.
 */
package app.bridge;

import com.velnevio.mydefaultpname.sync.SyncData;

public interface SyncFilter {
    boolean process(SyncData syncData, String melientId);
}
