/*
 * Marker subtype of ComposerPart with no extra members declared.
 */
package chat.composer;

public interface CommandPart extends ComposerPart {}
