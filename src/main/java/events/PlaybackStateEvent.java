package events;

/**
 * Posted by the slide audio player when the playback state of a slide changes.
 */
public final class PlaybackStateEvent {

	public final int slide;
	public final int state;

	public PlaybackStateEvent(int slide, int state) {
		this.slide = slide;
		this.state = state;
	}
}
