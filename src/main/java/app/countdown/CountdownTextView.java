package app.countdown;

import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

/**
 * One unit of a home-screen countdown (days, hours, ...). The view owns the handler that runs its
 * update loop; the loop stops when the view leaves the window.
 */
public class CountdownTextView extends TextView {

    public Handler handler;
    public CountdownRunnable updateRunnable;

    public CountdownTextView(Context context) {
        super(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null && updateRunnable != null) {
            handler.removeCallbacks(updateRunnable);
        }
    }
}
