package app.pelmeto;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The spinning progress dialog screens show, with a message, while they load or refresh.
 */
public final class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context, String message) {
        super(context);
        setMessage(message);
        setIndeterminate(true);
        setCancelable(false);
    }
}
