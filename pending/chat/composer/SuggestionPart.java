/*
 * Marker subtype of ComposerPart; no members are added here.
 */
package chat.composer;

public interface SuggestionPart extends ComposerPart {}
