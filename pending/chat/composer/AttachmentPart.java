/*
 * Marker subtype of ComposerPart that declares no members of its own.
 */
package chat.composer;

public interface AttachmentPart extends ComposerPart {}
