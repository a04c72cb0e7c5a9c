package model;

/**
 * A message for the Janus load screen posted on the event bus: JanusLoadActivity closes its
 * loading dialog and shows {@link #message} when there is one.
 */
public final class ModelMessage {

	public final String message;

	public ModelMessage(String message) {
		this.message = message;
	}
}
