package chat;

/**
 * What a screen hands to chat when it takes part in it (EventBaseActivity.getChatHook; none by default).
 */
public interface ChatHook {
}
