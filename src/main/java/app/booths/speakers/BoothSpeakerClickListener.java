/*
 * Handles taps on the booth speaker screen for one BadgeInfo, with mode choosing the action. Modes
 * 0 and 1 pass the speaker, the tapped view's context and the activity's conference to
 * ExhibitorMenuItem for a question or an info-request email. Every other mode, including the 2 set
 * by the two-argument constructor, refreshes the activity's config. It then opens an email to the
 * speaker's own address unless that config hides speaker emails.
 */
package app.booths.speakers;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerDisplayActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.twitter.sdk.android.tweetui.StringUtils;
import app.badges.BadgeInfo;
import app.util4.ColorUtils;
import app.imageloader.ImageLoaderFactory;
import app.share.ShareIntentHelper;
import app.clicks.ExhibitorMenuItem;

public final class BoothSpeakerClickListener implements View.OnClickListener {
    public final BoothSpeakerDisplayActivity activity;
    public final BadgeInfo speaker;
    /**
     * 0, 1 or any other value, read only in onClick.
     */
    public final int mode;

    /**
     * Sets mode to 2, which reaches the default branch of onClick.
     */
    public BoothSpeakerClickListener(BoothSpeakerDisplayActivity activity, BadgeInfo speaker) {
        this.mode = 2;
        this.activity = activity;
        this.speaker = speaker;
    }

    public BoothSpeakerClickListener(BadgeInfo speaker, BoothSpeakerDisplayActivity activity, int mode) {
        this.mode = mode;
        this.speaker = speaker;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Modes 0 and 1 differ only in which ExhibitorMenuItem method they call.
        switch (mode) {
            case 0: {
                int ignored = BoothSpeakerDisplayActivity.DEFAULT_FLAG;

                ImageLoaderFactory.create(0);
                DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
                options.imageScaleType(ImageScaleType.EXACTLY);
                options.cacheInMemory(true);

                ExhibitorMenuItem.sendQuestionEmail(speaker, v.getContext(), activity.getConference2());
                break;
            }
            case 1: {
                int ignored = BoothSpeakerDisplayActivity.DEFAULT_FLAG;

                ImageLoaderFactory.create(0);
                DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
                options.imageScaleType(ImageScaleType.EXACTLY);
                options.cacheInMemory(true);

                ExhibitorMenuItem.sendInfoRequestEmail(speaker, v.getContext(), activity.getConference2());
                break;
            }
            default: {
                int ignored = BoothSpeakerDisplayActivity.DEFAULT_FLAG;
                // Reloaded on every click and stored on the activity, so the check below follows
                // the current application config.
                activity.configInfo = BelraRoApplication.getConfigInfo();

                // If the speaker's email is hidden or doesn't exist, don't send.
                if (!activity.configInfo.hideSpeakerEmail()) {
                    ImageLoaderFactory.create(0);
                    new BitmapFactory.Options();

                    String email = speaker.email;
                    Context context = v.getContext();

                    // An empty address shows a toast instead of opening an email.
                    if (StringUtils.isNotEmpty(email)) {
                        // The address is passed as the only recipient.
                        ShareIntentHelper.sendEmail(context, new String[]{email}, "", "", null);
                    } else {
                        ColorUtils.showToast(context, context.getString(R.string.email_unavailable_for_person));
                    }
                }
            }
        }
    }
}
