/*
 * Shows or hides a row's slide-audio icon. Only presentation rows can show it, and all of these
 * must hold: the account's access level passes the config's slide access level, the presentation
 * accepts the user's unlock code, the slide format is "3", and at least one slide speaker has
 * audio. The account and config are read from BelraRoApplication on first use and then kept in
 * fields.
 */
package app.schedule;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.slides.SlideSpeakerData;

import recycler.binding.ViewBinder;

import app.support.AccessChecker;

public final class SlideAudioBinder implements ViewBinder {
    public ConfigInfo config;
    public AccountDetails account;

    @Override
    public void bound(View view) {
    }

    @Override
    public final void bindValue(View view, Object item, int viewIndex) {
        ScheduleItem scheduleItem = (ScheduleItem) item;
        ImageView imageView = (ImageView) view;
        boolean showAudio = false;
        if (scheduleItem.isPresentationItem) {
            PresentationData presentation = scheduleItem.presentation;

            // With no account the icon stays hidden. The field stays null, so the lookup runs
            // again on the next bind.
            if (account == null) {
                account = BelraRoApplication.getAccountDetails();
            }
            if (account != null) {
                if (config == null) {
                    config = BelraRoApplication.getConfigInfo();
                }
                // The access check and the unlock code check must both pass before the slide
                // format is read.
                if (AccessChecker.hasAccessLevel(account.getAccountAccessLevel(), config.getSlideAccessLevel())
                        && presentation.userHasCorrectUnlockCode()) {

                    if (config == null) {
                        config = BelraRoApplication.getConfigInfo();
                    }
                    if (config.getSlideFmt().equals("3") && presentation.getSlideSpeakerData() != null) {
                        // Any speaker in the list with audio shows the audio icon.
                        for(SlideSpeakerData speaker : presentation.getSlideSpeakerData()) {

                            // A speaker without audio leaves showAudio as it is; with speakers [1, 0]
                            // the icon is shown.
                            if (speaker.getSlidesAudio() == 1) {
                                showAudio = true;
                                speaker.setSlidesAudio(1);
                            } else {
                                speaker.setSlidesAudio(0);
                            }
                        }
                    }
                }
            }
        }

        // showAudio starts false, so any check that fails leads here and hides the icon, which
        // keeps a recycled row from showing an earlier item's icon.
        if (showAudio) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }
}
