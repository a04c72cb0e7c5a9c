/*
 * Composer part that also exposes a settable one-argument callback function.
 */
package chat.composer;

import kotlin.jvm.functions.Function1;

public interface ComposerCallbackPart extends ComposerPart {
    Function1 getCallback();
    void setCallback(Function1 function1);
}
