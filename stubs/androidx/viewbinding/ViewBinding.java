package androidx.viewbinding;

import android.view.View;

/**
 * Stand-in for androidx.databinding:viewbinding (served only from Google's repository, not Maven
 * Central): the interface that generated view bindings implement, as the image cropper's do.
 */
public interface ViewBinding {
    View getRoot();
}
