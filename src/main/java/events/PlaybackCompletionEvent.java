package events;

/**
 * Posted by the slide audio player when the audio of a slide has played to its end.
 */
public final class PlaybackCompletionEvent {

	public final int slide;
	public final int state;

	public PlaybackCompletionEvent(int slide, int state) {
		this.slide = slide;
		this.state = state;
	}
}
