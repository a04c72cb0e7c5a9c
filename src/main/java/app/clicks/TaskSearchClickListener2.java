package app.clicks;

import android.view.View;

import app.util.HashAndStringUtils;
import com.velnevio.mydefaultpname.tasks.TaskSearchActivity;

/**
 * Click handler that starts TaskSearchActivity from the clicked view's context.
 */
public final class TaskSearchClickListener2 implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        HashAndStringUtils.startActivityOfClass(v.getContext(), TaskSearchActivity.class);
    }
}
