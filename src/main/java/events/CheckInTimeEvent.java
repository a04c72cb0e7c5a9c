package events;

/**
 * EventBus event: the check-in scanner's clock tick; its subscriber refreshes the shown time and
 * the time left before the presentation starts. Carries no data.
 */
public final class CheckInTimeEvent {
}
