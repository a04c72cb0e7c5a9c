/*
 * Click handler that opens a presentation's handout PDF from the hosting
 * PresentationDisplayActivity. The user needs both presentation access and a correct unlock code;
 * otherwise a ColoredToast in the navigation colours is posted. An existing local file opens as a
 * PDF. Otherwise the handout opens as a link, unless the settings allow Wi-Fi only and Wi-Fi is
 * off. The link is the presentation's versioned PDF URL or the entry in the schedule PDF map,
 * depending on the app config, which is re-read into the activity's configInfo on each use.
 */
package com.velnevio.mydefaultpname.presentations;

import android.view.View;
import android.widget.Toast;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.schedules.SchedulePdf;

import app.support.AccessChecker;
import org.greenrobot.eventbus.EventBus;
import app.share.ShareIntentHelper;
import app.navigation.ActivityLauncher;
import toast.ColoredToast;

import java.io.File;
import java.util.HashMap;

public final class PresentationHandoutClickListener
        implements View.OnClickListener
{
    /**
     * Shared with the activity: onClick reads its presentation and settings and overwrites its
     * configInfo.
     */
    public final PresentationDisplayActivity activity;
    public final File file;
    public final String fileName;
    /**
     * Keyed by presenter id. Each value is cast to SchedulePdf.
     */
    public final HashMap schedulePdfs;
    public final PresenterData presenterData;
    /**
     * Passed with the presenter's hid to getPDFUrl when slides are versioned.
     */
    public final int pdfType;

    public PresentationHandoutClickListener(
            PresentationDisplayActivity activity, File file, String fileName, HashMap schedulePdfs,
            PresenterData presenterData, int pdfType)
    {
        this.activity = activity;

        this.file = file;
        this.fileName = fileName;
        this.schedulePdfs = schedulePdfs;
        this.presenterData = presenterData;
        this.pdfType = pdfType;
    }

    @Override
    public void onClick(View v)
    {
        PresentationDisplayActivity activity = this.activity;
        
        if (AccessChecker.hasPresentationAccess(activity.presentation)
                && activity.presentation.userHasCorrectUnlockCode())
        {
            File file = this.file;
            // Check if offline or online file
            if (file.exists())
            {
                // An existing path that is not a regular file, such as a directory, falls back to
                // opening fileName as a URL. An empty fileName does nothing.
                if (file.isFile())
                {
                    ActivityLauncher
                            .openPdf(v.getContext(), file);
                } else
                {
                    if (!this.fileName.isEmpty())
                    {
                        ActivityLauncher
                                .openUrl(v.getContext(), this.fileName);
                    }
                }
            } else
            {

                // Only the download path checks Wi-Fi. A file already on disk opens without it.
                if (activity.getSettingsInfo().isWifiOnly()
                        && !ShareIntentHelper.isWifiConnected(v.getContext()))
                {
                    Toast.makeText(v.getContext(), "Cannot download if wifi is not connected.",
                                   Toast.LENGTH_LONG).show();
                } else
                {
                    // The config is reloaded so the versioned-slides choice follows the current
                    // setting.
                    activity.configInfo = BelraRoApplication.getConfigInfo();
                    boolean b = activity.configInfo.hasVersionedSlides();
                    PresenterData presenterData = this.presenterData;
                    if (!b)
                    {
                        // Non-versioned case: the map must hold a SchedulePdf for
                        // presenterData.getId() here.
                        ActivityLauncher.openLink(v
                                                          .getContext(),
                                                  ((SchedulePdf)this.schedulePdfs
                                                           .get(presenterData.getId()))
                                                          .getUrl());
                    } else
                    {
                        ActivityLauncher.openLink(v.getContext(), activity.presentation.getPDFUrl(
                                presenterData.hid, this.pdfType));
                    }
                }
            }
        } else
        {
            // The access message is posted as an event with the nav background and foreground
            // colours and 2500L as the last argument. configInfo is reloaded for each colour.
            EventBus.getDefault().post(new ColoredToast(activity.getString(R.string.handout_access_level),
                                                       (activity.configInfo = BelraRoApplication.getConfigInfo()).getNavBgColor(),
                                                       (activity.configInfo = BelraRoApplication.getConfigInfo()).getNavFgColor(), 2500L));
        }
    }
}
