/*
 * Builds mail intents with an optional file attachment and reads the active network's state; every
 * method is static and the class is never instantiated.
 */
package app.share;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.Html;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Opens the user's mail app with a prepared message, and tells how the device is connected.
 */
public final class ShareIntentHelper {

    private ShareIntentHelper() {
    }

    // The HTML body is sent as formatted text; the attachment, when given, goes through the app's
    // file provider.
    public static void sendEmail(Context context, String[] to, String subject, String body, File attachment) {
        // With no attachment, ACTION_SENDTO with a mailto: uri limits the chooser to mail apps; an
        // attachment needs ACTION_SEND, and the rfc822 type keeps mail apps matching.
        Intent intent = new Intent(attachment == null ? Intent.ACTION_SENDTO : Intent.ACTION_SEND);
        if (attachment == null) {
            intent.setData(Uri.parse("mailto:"));
        } else {
            intent.setType("message/rfc822");
            intent.putExtra(Intent.EXTRA_STREAM, getFileUri(context, attachment));
            // Lets the chosen app read the attachment's file-provider uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra(Intent.EXTRA_EMAIL, to);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject == null ? "" : subject);
        intent.putExtra(Intent.EXTRA_TEXT, body == null ? "" : Html.fromHtml(body, Html.FROM_HTML_MODE_LEGACY));
        Intent chooser = Intent.createChooser(intent, "Send email");
        // Needed when context is not an activity, such as the application context.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    public static void sendEmail(Context context, String subject, String body, String[] to) {
        sendEmail(context, to, subject, body, null);
    }

    public static Uri getFileUri(Context context, File file) {
        // The authority is the package name plus ".fileprovider"; the manifest's provider must
        // declare the same one, and the file must lie under a path it shares.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Only the active network counts: a connected Wi-Fi that is not the active network gives
        // false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isOnline(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without the connectivity service, both checks return false.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
