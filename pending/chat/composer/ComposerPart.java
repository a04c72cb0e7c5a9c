/*
 * Common contract: each part binds a ComposerBinding, exposes its view and accepts a style.
 */
package chat.composer;

import android.view.View;

public interface ComposerPart {
    void bind(ui.binding.ComposerBinding view);

    View getView();

    void setStyle(ui.composer.ComposerStyle style);
}
