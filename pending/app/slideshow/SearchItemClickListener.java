package app.slideshow;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.ListPopupWindow;

import app.navigation.ActivityLauncher;
import com.velnevio.mydefaultpname.ThumbnailSearchActivity;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

/**
 * Mode 0 expects a ThumbnailSearchActivity target; every other mode expects a
 * MaterialAutoCompleteTextView.
 */
public final class SearchItemClickListener implements AdapterView.OnItemClickListener {
    public final int mode;
    public final KeyEvent.Callback target;

    public SearchItemClickListener(KeyEvent.Callback target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long n) {
        switch (mode) {
            case 0:
                ThumbnailSearchActivity obj = (ThumbnailSearchActivity) target;
                if (obj.showPosters) {
                    // The item type follows showPosters: PosterData when set, PresentationData
                    // otherwise. A mismatch throws ClassCastException.
                    ActivityLauncher.openPoster(obj, (PosterData) obj.items.get(position));
                } else {
                    ActivityLauncher.openPresentation(obj, ((PresentationData) obj.items.get(position)).getId());
                }
                break;
            default:
                MaterialAutoCompleteTextView v = (MaterialAutoCompleteTextView) target;
                ListPopupWindow listPopupWindow = v.c;
                // A negative position means no row was clicked, so the popup's selected item is
                // used instead.
                MaterialAutoCompleteTextView.a(v, position < 0 ? listPopupWindow.getSelectedItem() : v.getAdapter().getItem(position));
                AdapterView.OnItemClickListener onItemClickListener = v.getOnItemClickListener();
                if (onItemClickListener != null) {
                    // With no clicked view or a negative position, the popup's selection fills
                    // view, position and id so the forwarded callback gets consistent values.
                    if (view == null || position < 0) {
                        view = listPopupWindow.getSelectedView();
                        position = listPopupWindow.getSelectedItemPosition();
                        n = listPopupWindow.getSelectedItemId();
                    }
                    onItemClickListener.onItemClick(listPopupWindow.getListView(), view, position, n);
                }
                // The popup is dismissed whether or not a listener is set.
                listPopupWindow.dismiss();
        }
    }
}
