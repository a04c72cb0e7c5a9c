package listitems;

import android.widget.ArrayAdapter;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.listable.ListableAdapter;

import app.adapters.ListAdapterBase;
import app.images.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import imaging.DisplayOptions;

/**
 * Adapter that splits a flat list into sections keyed by each row's header text.
 */
public final class ListHeaderAdapter extends ListAdapterBase {
    /** The rows grouped by header text (hides the base class's adapters by section). */
    public final HashMap sections = new LinkedHashMap();

    public ListHeaderAdapter(BaseActivity activity, int rowLayoutId, List<?> list, ListItem listItem, ImageLoaderHelper imageLoaderHelper, DisplayOptions displayOptions) {
        populate(activity, R.layout.list_header_dark, rowLayoutId, list, listItem, imageLoaderHelper, displayOptions);
    }

    /**
     * headerLayoutId is the header layout used for the header adapter, rowLayoutId the row
     * layout handed to each section's ListableAdapter.
     */
    public final void populate(BaseActivity activity, int headerLayoutId, int rowLayoutId, List<?> list, ListItem listItem, ImageLoaderHelper imageLoaderHelper, DisplayOptions displayOptions) {
        this.headerAdapter = new ArrayAdapter(activity, headerLayoutId);
        // group the rows by their header text; rows without one are left out
        for (int i = 0; i < list.size(); i++) {
            // The template item wraps each raw row, so the header text comes from that row and not
            // from the template.
            String headerText = listItem.wrap(list.get(i)).getHeaderText();
            if (headerText != null && headerText.length() > 0) {
                if (!this.sections.containsKey(headerText)) {
                    List arrayList = new ArrayList();
                    arrayList.add(list.get(i));
                    this.sections.put(headerText, arrayList);
                } else {
                    ((List) this.sections.get(headerText)).add(list.get(i));
                }
            }
        }
        // Sections are added in the key order of the sections map, so that map decides the order
        // on screen.
        for (String next : (Set<String>) this.sections.keySet()) {
            addSection(next, new ListableAdapter(activity, rowLayoutId, (List) this.sections.get(next), listItem, imageLoaderHelper, displayOptions));
        }
    }

    public ListHeaderAdapter() {
    }
}
