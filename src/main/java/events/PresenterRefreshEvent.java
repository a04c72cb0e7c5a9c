package events;

/**
 * Posted on the event bus when a presentation's presenters must be read again; the presentation
 * screen (PresentationDisplayActivity) then rebuilds its presenter list.
 */
public final class PresenterRefreshEvent {
}
