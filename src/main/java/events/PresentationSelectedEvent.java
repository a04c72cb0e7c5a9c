package events;

/**
 * Posted when a slide show opens: which slide set (the updated, alternate one or not) and which
 * speaker's audio variant the slide audio player should load.
 */
public final class PresentationSelectedEvent {

	public final boolean alternate;
	public final int variant;

	public PresentationSelectedEvent(boolean alternate, int variant) {
		this.alternate = alternate;
		this.variant = variant;
	}
}
