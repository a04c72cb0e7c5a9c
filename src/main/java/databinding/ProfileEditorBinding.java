/*
 * Inflates or wraps the profile editor layout and resolves its id'd views once into final fields.
 * inflate always inflates unattached and then hands the root to bind. bind checks that the root is
 * the page_layout LinearLayout. The constructor then looks up each child through find, which
 * throws when a view is absent, so any binding that is returned has every field set.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevio.hmpevents.R;

/**
 * View binding of the profile editor layout (res/layout/profile_editor.xml): its root and the
 * views that have ids, looked up once.
 */
public final class ProfileEditorBinding {

    private final LinearLayout rootView;
    public final LinearLayout pageLayout;
    public final LinearLayout headerLayout;
    public final ImageView backButton;
    public final TextView headingText;
    public final TextView progressText;
    public final TextView instructionsText;
    public final LinearLayout fieldsContainer;
    public final Button nextButton;

    private ProfileEditorBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // The root itself carries the page_layout id, so pageLayout and rootView are the same
        // view.
        this.pageLayout = rootView;
        this.headerLayout = find(rootView, R.id.header_layout);
        this.backButton = find(rootView, R.id.back_button);
        this.headingText = find(rootView, R.id.heading_text);
        this.progressText = find(rootView, R.id.progress_text);
        this.instructionsText = find(rootView, R.id.instructions_text);
        this.fieldsContainer = find(rootView, R.id.fields_container);
        this.nextButton = find(rootView, R.id.next_button);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ProfileEditorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProfileEditorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here, so the inflated layout, not the parent, is returned. When
        // attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.profile_editor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProfileEditorBinding bind(View root) {
        // A root of the wrong type or id is reported with the same missing-view
        // NullPointerException that find uses.
        if (!(root instanceof LinearLayout) || root.getId() != R.id.page_layout) {
            throw new NullPointerException("Missing required view with ID: "
                    + root.getResources().getResourceName(R.id.page_layout));
        }
        return new ProfileEditorBinding((LinearLayout) root);
    }

    /**
     * The cast is unchecked, so a view of another class under that id fails with
     * ClassCastException at the field assignment in the caller, not inside find.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        T view = (T) root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + root.getResources().getResourceName(id));
        }
        return view;
    }
}
