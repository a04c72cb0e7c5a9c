package events;

/** Posted when the stored home screen grid changed; the Brickwall rebuilds its tiles. */
public class HomeGridEvent {
}
