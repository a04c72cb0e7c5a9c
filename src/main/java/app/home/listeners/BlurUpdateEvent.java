package app.home.listeners;

/**
 * Posted on the event bus by a home tile when the blurred background under the tiles must be
 * drawn again.
 */
public final class BlurUpdateEvent {
}
