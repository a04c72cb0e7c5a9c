/*
 * Opens the booth's brochure file for an exhibitor menu item when one is set, and otherwise tells
 * the user in an alert dialog that no brochure exists.
 */
package app.clicks;

import android.app.AlertDialog;
import android.view.View;

import app.dialog.DialogButtonListener;
import app.navigation.ActivityLauncher;
import com.velnevio.hmpevents.R;

public final class BrochureClickListener implements View.OnClickListener {
    public final ExhibitorMenuItem item;

    public BrochureClickListener(ExhibitorMenuItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        final ExhibitorMenuItem item = this.item;
        // The booth file path is read once for the check and again as the link, so the value
        // tested is the value opened.
        if (com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(item.booth.getBoothFile())) {
            ActivityLauncher.openLink(v.getContext(), item.booth.getBoothFile());
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());

            builder.setTitle("Brochure");
            builder.setMessage("No brochure available");
            // Only a positive button is added, and DialogButtonListener(10) handles it.
            builder.setPositiveButton(v.getResources().getString(R.string.button_ok), new DialogButtonListener(10));
            builder.show();
        }
    }
}
