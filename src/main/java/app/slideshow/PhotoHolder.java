package app.slideshow;

import android.view.View;
import android.widget.AdapterView;

import app.dialog.ListTouchListener;

import com.velnevio.mydefaultpname.base.BaseActivity;

/**
 * Item click handler of a search list (kind 0 presentations, kind 3 photos): hands the clicked
 * row to the screen's onItemClick. The touch listener it shares with the list keeps where the row
 * was last touched.
 */
public final class PhotoHolder implements AdapterView.OnItemClickListener {
    public final int kind;
    public final BaseActivity activity;
    public final ListTouchListener touchListener;

    public PhotoHolder(int kind, BaseActivity activity, ListTouchListener touchListener) {
        this.kind = kind;
        this.activity = activity;
        this.touchListener = touchListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.onItemClick(parent, view, position, id);
    }
}
