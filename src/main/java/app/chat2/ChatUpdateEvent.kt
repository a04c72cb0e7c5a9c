package app.chat2

/**
 * Posted on the event bus when chat state changes; activities redraw their options menu (chat badge).
 */
class ChatUpdateEvent
