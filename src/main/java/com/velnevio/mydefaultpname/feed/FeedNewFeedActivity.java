/*
 * Lets the user write a new post for one channel, with an optional photo that is either taken with
 * the camera or passed in as "PhotoUriExtra". onCreate reads the channel and photo extras and
 * shows the photo. If the account shares its profile and "SHOULDLAUNCHCAMERAEXTRA" was set, it
 * opens the camera at once; if the profile is not shared, it shows a dialog about sharing first.
 * takePhoto has the camera write to a cache file through a FileProvider URI, and onActivityResult
 * adopts that file as the photo. postComment sends everything through
 * FeedNewCommentActivity.queueFeedComment with no post id.
 */
package com.velnevio.mydefaultpname.feed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.base.BaseActivity2;

import java.io.File;
import java.io.IOException;

/**
 * Writes a new feed post in a channel (NewFeedClickListener, or the photo crop with
 * "PhotoUriExtra"), with an optional photo. Posting needs the account's profile to be shared, so
 * the screen asks for that first.
 */
public class FeedNewFeedActivity extends BaseActivity2 {

    /**
     * onActivityResult matches this request code to recognise results that come from takePhoto.
     */
    public static final int TAKE_PHOTO_REQUEST = 2;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.comment_picture) ImageView commentPicture;
    @BindView(R.id.new_comment) EditText newComment;
    @BindView(R.id.character_count_layout) LinearLayout characterCountLayout;
    @BindView(R.id.chars_used) TextView charsUsedTV;

    public int lastValidLength;
    public String channel;
    public String photoUri;
    /**
     * While this is true, showPhoto and postComment treat the post as having no photo even if
     * photoUri is set. onActivityResult clears it when a new picture arrives.
     */
    public boolean photoRemoved;
    /**
     * takePhoto clears this, so the camera is launched for the extra at most once.
     */
    public boolean pendingPhoto;
    /**
     * The file the camera writes into. It stays set after the result is read.
     */
    public File cameraFile;

    @Override
    public final int getLayoutResource() {
        return R.layout.feed_new_feed;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportToolbar(toolbar);
        channel = getIntent().getStringExtra("CHANNEL");
        photoUri = getIntent().getStringExtra("PhotoUriExtra");
        pendingPhoto = getIntent().getBooleanExtra("SHOULDLAUNCHCAMERAEXTRA", false);
        newComment.addTextChangedListener(new CommentCharacterWatcher(this, 1));
        showPhoto();

        // Only a share flag of exactly "1" counts as shared, and null or any other value shows the
        // dialog. Without sharing, a pending camera launch is not started here.
        if ("1".equals(BelraRoApplication.getAccountDetails().getAccountShareFlag())) {
            if (pendingPhoto) {
                takePhoto();
            }
        } else {
            // The dialog is not cancelable, so back or an outside tap cannot dismiss it, and one
            // of the two buttons must be chosen.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.feed_share_account_title)
                    .setMessage(R.string.feed_share_account_message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.button_ok, new ShareAccountDialogListener(this, 0))
                    .setNegativeButton(android.R.string.cancel, new ShareAccountDialogListener(this, 1))
                    .show();
        }
    }

    /** Shows the chosen photo, or the add-photo picture when there is none. */
    public final void showPhoto() {
        // For example, a set photoUri with photoRemoved false loads the photo. The same photoUri
        // with photoRemoved true shows the placeholder picture instead.
        if (photoUri != null && !photoRemoved) {
            imageLoader.displayImageWithListener(commentPicture, photoUri, new FeedImageListener(this, 2));
            commentPicture.setOnClickListener(new ShowPanelClickListener(this));
        } else {
            imageLoader.showImage(commentPicture, "drawable://2131230864");
            commentPicture.setOnClickListener(new HidePanelClickListener(this));
        }
    }

    /** With a photo the choices are remove or retake; without one, only take. */
    public final void showPhotoDialog(boolean hasPhoto) {
        // The item order changes with hasPhoto: with a photo, index 0 is remove and index 1 is
        // take; without one, index 0 is take. The dialog listener receives hasPhoto so it can read
        // the tapped index correctly.
        String[] items = hasPhoto
                ? new String[]{getString(R.string.feed_photo_remove), getString(R.string.feed_photo_take)}
                : new String[]{getString(R.string.feed_photo_take)};
        new AlertDialog.Builder(this)
                .setItems(items, new PhotoChoiceDialogListener(this, hasPhoto))
                .show();
    }

    /** Opens the camera to take the post's photo into the app's cache. */
    public final void takePhoto() {
        // This is cleared before any check, so a launch that fails is not retried.
        pendingPhoto = false;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With no app to handle the capture intent, nothing happens and no file is created.
        if (intent.resolveActivity(getPackageManager()) == null) {
            return;
        }
        // If the directory or file cannot be created, the error is logged and the camera is not
        // opened.
        try {
            File dir = new File(getCacheDir(), "images");
            dir.mkdirs();
            cameraFile = File.createTempFile("feed_", ".jpg", dir);
        } catch (IOException e) {
            io.getstream.chat.android.ui.utils.ErrorLoggerKt.recordException(e);
            return;
        }
        // The authority must match a FileProvider declared for this package whose shared paths
        // cover the cache "images" folder; otherwise getUriForFile throws
        // IllegalArgumentException.
        Uri output = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // The camera app gets write access to this one URI only.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, TAKE_PHOTO_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture, or a missing cameraFile, leaves the current photo unchanged.
        if (requestCode == TAKE_PHOTO_REQUEST && resultCode == RESULT_OK && cameraFile != null) {
            photoUri = Uri.fromFile(cameraFile).toString();
            photoRemoved = false;
            showPhoto();
        }
    }

    /** The user would not share the profile, so nothing can be posted. */
    public final void onShareDeclined() {
        // Drops the passed-in photo and any pending camera launch. showPhoto is not called again
        // here.
        photoUri = null;
        pendingPhoto = false;
    }

    public final void postComment(View view) {
        String comment = newComment.getText().toString().trim();
        // A removed photo is not sent, even though photoUri still holds it.
        String photo = photoRemoved ? null : photoUri;
        // For example, empty text with a photo is posted, while empty text without a photo does
        // nothing and keeps the screen open.
        if (comment.isEmpty() && photo == null) {
            return;
        }
        // A null feedId makes queueFeedComment give the record a new UUID and send the channel
        // instead of a feedID.
        FeedNewCommentActivity.queueFeedComment(this, null, channel, comment, photo);
        finish();
    }
}
