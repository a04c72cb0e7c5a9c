/*
 * Builds four tables that turn the ordinal of a WorkManager enum constant into a small case
 * number, for WorkInfo.State, BackoffPolicy, NetworkType and OutOfQuotaPolicy. Each table is
 * filled once when the class loads, and any index left unset stays 0. Each store sits in its own
 * try block. A constant missing at runtime then raises NoSuchFieldError only for that entry, which
 * is skipped.
 */
package app.shared;

import androidx.work.BackoffPolicy;
import androidx.work.NetworkType;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkInfo;

public abstract class WorkStateSwitchMaps {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;
    public static final int[] $EnumSwitchMapping$3;

    static {
        // Sized by values().length, so every ordinal of the runtime enum is a valid index,
        // including constants this block does not name.
        int[] stateMap = new int[WorkInfo.State.values().length];
        try {
            // Example: RUNNING's ordinal maps to 2 and CANCELLED's to 6. The numbers follow the
            // order of the statements here, starting at 1.
            stateMap[WorkInfo.State.ENQUEUED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            stateMap[WorkInfo.State.RUNNING.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            stateMap[WorkInfo.State.SUCCEEDED.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            stateMap[WorkInfo.State.FAILED.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            stateMap[WorkInfo.State.BLOCKED.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            stateMap[WorkInfo.State.CANCELLED.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        $EnumSwitchMapping$0 = stateMap;
        int[] backoffMap = new int[BackoffPolicy.values().length];
        try {
            backoffMap[BackoffPolicy.EXPONENTIAL.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            backoffMap[BackoffPolicy.LINEAR.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        $EnumSwitchMapping$1 = backoffMap;
        // Five NetworkType constants are numbered 1 to 5; any other constant the runtime enum has
        // stays 0.
        int[] networkMap = new int[NetworkType.values().length];
        try {
            networkMap[NetworkType.NOT_REQUIRED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            networkMap[NetworkType.CONNECTED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            networkMap[NetworkType.UNMETERED.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            networkMap[NetworkType.NOT_ROAMING.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            networkMap[NetworkType.METERED.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        $EnumSwitchMapping$2 = networkMap;
        int[] quotaMap = new int[OutOfQuotaPolicy.values().length];
        try {
            quotaMap[OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            quotaMap[OutOfQuotaPolicy.DROP_WORK_REQUEST.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        $EnumSwitchMapping$3 = quotaMap;
    }
}
