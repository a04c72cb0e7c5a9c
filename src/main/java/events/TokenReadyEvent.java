package events;

/**
 * Posted on the event bus once the event token is in place, so that the chat token can be asked
 * for with it.
 */
public final class TokenReadyEvent {

	public final String token;

	public TokenReadyEvent(String token) {
		this.token = token;
	}
}
