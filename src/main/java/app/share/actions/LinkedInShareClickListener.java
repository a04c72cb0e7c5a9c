/*
 * Shares the shareable's LinkedIn text, plus its file when there is one, through an ACTION_SEND
 * chooser, then finishes the activity. The MIME type depends on whether a file exists. The query
 * pins the intent to the first installed activity whose package starts with "com.linkedin".
 */
package app.share.actions;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.bitly.ShareableActivity;

import app.share.ShareIntentHelper;

import java.io.File;
import java.util.Iterator;

public final class LinkedInShareClickListener implements View.OnClickListener {
    public final ShareableActivity activity;

    public LinkedInShareClickListener(ShareableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    	ShareableActivity shareActivity = activity;
        String linkedin = shareActivity.shareable.getLinkedinExtra();
        File pic = shareActivity.shareable.getShareFile();
        PackageManager packageManager = shareActivity.getPackageManager();
        boolean hasImage = pic != null;
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (hasImage) {
            intent.setType("image/jpeg");
        } else {
            intent.setType("text/plain");
        }

        // Target the LinkedIn app if one is installed, otherwise send to any app
        Iterator<ResolveInfo> iterator = packageManager.queryIntentActivities(intent, 0).iterator();
        while (true) {
            if (!iterator.hasNext()) {
                intent = null;
                break;
            }
            ResolveInfo info = iterator.next();
            // The package name is lowercased before the prefix test, so the match ignores case.
            if (info.activityInfo.packageName.toLowerCase().startsWith("com.linkedin")) {
                intent.setPackage(info.activityInfo.packageName);
                break;
            }
        }
        if (intent == null) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("*/*");
        }
        intent.putExtra(Intent.EXTRA_TEXT, linkedin);
        if (pic != null) {
            Uri uri = ShareIntentHelper.getFileUri(shareActivity, pic);
            // The read grant lets the receiving app open the content Uri returned by getFileUri.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
        }
        // The same text is also set as the title and subject extras.
        intent.putExtra(Intent.EXTRA_TITLE, linkedin);
        intent.putExtra(Intent.EXTRA_SUBJECT, linkedin);
        // The chooser is shown even when a LinkedIn package was pinned.
        shareActivity.startActivity(Intent.createChooser(intent, shareActivity.getText(R.string.linkedin)));
        shareActivity.finish();
    }
}
