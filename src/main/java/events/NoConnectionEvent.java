package events;

/** Posted when a refresh was asked for while the device is offline. */
public class NoConnectionEvent {
}
