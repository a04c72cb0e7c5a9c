package events;

/**
 * EventBus event: the lead scanner's clock tick; its subscriber refreshes the shown time.
 * Carries no data.
 */
public final class TimeTickEvent {
}
