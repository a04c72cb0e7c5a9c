package events;

/**
 * Posted when the slide show moves to another slide (index from 0).
 */
public final class SlideChangedEvent {

	public final int slide;
	public final int state;

	public SlideChangedEvent(int slide, int state) {
		this.slide = slide;
		this.state = state;
	}
}
