package app.chat2;

/**
 * Posted on the event bus when the chat count changes; carries the new count.
 */
public final class CountUpdateEvent {
   public final int count;

   public CountUpdateEvent(int count) {
      this.count = count;
   }
}
