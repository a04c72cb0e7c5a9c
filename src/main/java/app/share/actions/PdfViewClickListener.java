/*
 * Opens the shareable's PDF location in any app that handles ACTION_VIEW. Unlike the other share
 * listeners, it does not finish the activity.
 */
package app.share.actions;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velnevio.mydefaultpname.bitly.ShareableActivity;

public final class PdfViewClickListener implements View.OnClickListener {
    public final ShareableActivity activity;

    public PdfViewClickListener(ShareableActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Create intent and set the Pdf URL as its data
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
        ShareableActivity shareActivity = activity;
        // The string from getPdf becomes the intent data as-is, with no MIME type set.
        intent.setData(Uri.parse(shareActivity.shareable.getPdf()));

        shareActivity.startActivity(intent);
    }
}
