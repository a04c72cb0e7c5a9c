package messages;

/**
 * EventBus message posted by the unlock-code popup (janus/settings/UnlockCodeClickListener) once
 * an event was unlocked and its container work queued.
 */
public final class EventUnlockedMessage {
}
