package app.events;

/**
 * Posted on the event bus when the server returns the chat access token.
 */
public final class ChatTokenEvent {
   public final String accessToken;

   public ChatTokenEvent(String accessToken) {
      this.accessToken = accessToken;
   }
}
