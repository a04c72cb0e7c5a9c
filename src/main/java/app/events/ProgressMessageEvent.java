package app.events;

/**
 * Posted on the event bus with the text to show while a request is under way.
 */
public final class ProgressMessageEvent {
   public final String message;

   public ProgressMessageEvent(String message) {
      this.message = message;
   }
}
