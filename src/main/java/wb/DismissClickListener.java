package wb;

import android.app.Activity;
import android.view.View;

/** The OK of a pop-up screen (PopupActivity): closes it. */
public final class DismissClickListener implements View.OnClickListener {

    public final Activity activity;

    public DismissClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
