package events;

/**
 * Asks the slide audio player to play the audio of a slide.
 */
public final class PlayRequestEvent {

	public final int slide;

	public PlayRequestEvent(int slide) {
		this.slide = slide;
	}
}
