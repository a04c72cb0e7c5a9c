package events;

/**
 * Posted on the event bus when the event token of the signed-in account has been received (and
 * stored) from the token server.
 */
public final class TokenReceivedEvent {

	public final String token;

	public TokenReceivedEvent(String token) {
		this.token = token;
	}
}
