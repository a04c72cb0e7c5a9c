package app.chat2;

/**
 * Keeps the latest chat count reported by the chat client, for screens that show it.
 */
public final class ChatClientHolder {
   public static Integer count;

   private ChatClientHolder() {
   }
}
