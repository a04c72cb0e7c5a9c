/*
 * Handles a click on one of a GalleryDialog's buttons: buttonId picks which of four option
 * handlers on the dialog to call, and the dialog is dismissed afterwards.
 */
package app.gallery.dialog;

import android.view.View;

import io.getstream.chat.android.ui.feature.gallery.c_2;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final int buttonId;
    public final GalleryDialog dialog;

    public DialogButtonClickListener(GalleryDialog dialog, int buttonId) {
        this.buttonId = buttonId;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Ids 0 to 3 select the first to fourth handler; any other id only dismisses the dialog.
        switch (buttonId) {
            case 0:
                GalleryDialog dialog = this.dialog;
                c_2 handler = dialog.firstOptionHandler;
                // A missing handler is skipped, but the dialog is still dismissed below.
                if (handler != null) {
                    handler.a();
                }
                // Dismissing after the handler means the handler runs while the dialog is still
                // showing.
                dialog.dismiss();
                break;
            case 1:
                GalleryDialog dialog1 = this.dialog;
                c_2 handler1 = dialog1.secondOptionHandler;
                if (handler1 != null) {
                    handler1.a();
                }
                dialog1.dismiss();
                break;
            case 2:
                GalleryDialog dialog2 = this.dialog;
                c_2 handler2 = dialog2.thirdOptionHandler;
                if (handler2 != null) {
                    handler2.a();
                }
                dialog2.dismiss();
                break;
            case 3:
                GalleryDialog dialog3 = this.dialog;
                c_2 handler3 = dialog3.fourthOptionHandler;
                if (handler3 != null) {
                    handler3.a();
                }
                dialog3.dismiss();
                break;
            default:
                this.dialog.dismiss();
                break;
        }
    }

}
