/*
 * List row for one presentation, whose texts and states depend on the bit flags given to the
 * constructor and tested through hasFlag. Title, status, timestamp and header texts are built from
 * the wrapped Presentation's fields. In methods that test several flags, the first matching branch
 * wins. Toggling the bookmark updates the stored row, queues a SyncData record and then calls
 * ActivityLauncher.retrieveConferenceInfo for the conference.
 */
package com.velnevio.mydefaultpname.presentations;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.j256.ormlite.dao.Dao;
import com.twitter.sdk.android.tweetui.StringUtils;

import app.database2.EventDatabaseHelper;
import io.getstream.chat.android.ui.utils.ErrorLoggerKt;
import listitems.ListItem;
import app.navigation.ActivityLauncher;

import java.sql.SQLException;

public final class PresentationListItem extends ListItem
{

    /**
     * Built from the row and conference in the constructor; every text method reads it.
     */
    public Presentation presentation = null;
    /**
     * Reused by getTimestampText, which clears it on each call. The returned String is a separate
     * copy.
     */
    public final StringBuilder builder = new StringBuilder(35);

    public PresentationListItem(PresentationData p, Conference conference,
            int flag)
    {
        super(flag, conference);
        presentation = new Presentation(p, conference);
    }

    @Override
    public String getAuthorText()
    {
        String r = presentation.getTitle();

        // Example for title "Keynote" and number "3": this branch gives "Keynote (3) " with a
        // trailing space, the next gives "(3) Keynote", and the third gives "3. Keynote". An empty
        // number gives the bare title.
        if (hasFlag(1024))
        {
            if (StringUtils.isNotEmpty(presentation.getNumber()))
            {
                r = presentation.getTitle() + " ("
                        + presentation.getNumber() + ") ";
            } else
            {
                r = presentation.getTitle();
            }
        }
        else if (hasFlag(2048))
        {
            if (StringUtils.isNotEmpty(presentation.getNumber()))
            {
                r = "(" + presentation.getNumber() + ") "
                        + presentation.getTitle();
            } else
            {
                r = presentation.getTitle();
            }
        }

        else if (hasFlag(13))
        {
            if (StringUtils.isNotEmpty(presentation.getNumber()))
            {
                r = presentation.getNumber() + ". "
                        + presentation.getTitle();
            } else
            {
                r = presentation.getTitle();
            }
        }

        return r;
    }

    @Override
    public boolean isSessionDataItemType()
    {
        return hasFlag(268435456);
    }

    @Override
    public boolean isSessionItem()
    {
        return false;
    }

    @Override
    public boolean isPosterType()
    {
        return false;
    }

    @Override
    public boolean isPosterItem()
    {
        return hasFlag(8388608);
    }

    @Override
    public boolean isPresenterItem()
    {
        return !hasFlag(536870912);
    }

    @Override
    public boolean isAttendeeItem()
    {
        // Needs both the flag to be clear and bmpExists to hold.
        return !hasFlag(67108864)
                && presentation.bmpExists();
    }

    @Override
    public boolean isAttendeeType()
    {
        boolean r = false;

        // Checked in order. With the first flag, a non-empty room or author text is enough.
        // Otherwise, if the time is not shown, only the 2097152 flag counts. Otherwise either of
        // two flags makes it true.
        if (hasFlag(1048576))
        {
            r = StringUtils.isNotEmpty(presentation.getRoom()) || StringUtils.isNotEmpty(
                    presentation.getAuthorsDisplay());
        }
        else if (!presentation.timeDisplay())
        {
            r = hasFlag(2097152);
        }
        else if (hasFlag(2097152)
                || hasFlag(4194304))
        {
            r = true;
        }

        return r;
    }

    @Override
    public boolean isSpeakerItem()
    {
        return false;
    }

    @Override
    public boolean hasExtraContent()
    {
        boolean r = false;

        if (!hasFlag(1073741824))
        {
            // True if either hasAudio call, with the first argument true or false, finds audio for
            // the row.
            r = presentation.hasAudio(true, presentation.getPresentationData())
                    || presentation.hasAudio(false, presentation.getPresentationData());
        }

        return r;
    }

    @Override
    public boolean isSelectable()
    {
        return presentation.isBookmarked();
    }

    @Override
    public int getIconVisibilityFlag()
    {
        // INVISIBLE keeps the icon's space in the layout, while GONE removes it. The space is kept
        // only when the flag is clear and the slide count is non-zero.
        if (!hasFlag(67108864) && presentation.getSlidesCount(false) != 0)
        {
            return View.INVISIBLE;
        }
        return View.GONE;
    }

    @Override
    public String getStatusText()
    {
        String r = "";

        // Example: room "12" and authors "Lee" give "Room 12: Lee". With no room, the authors
        // follow ": " alone, unlike getTimestampText. With neither, the result stays empty.
        if (hasFlag(1048576))
        {
            StringBuilder sb = new StringBuilder(35);
            if (StringUtils.isNotEmpty(presentation.getRoom()))
            {
                sb.append("Room ");
                sb.append(presentation.getRoom());
            }

            if (StringUtils.isNotEmpty(presentation.getAuthorsDisplay()))
            {
                sb.append(": ");
                sb.append(presentation.getAuthorsDisplay());
            }

            if (sb.length() > 0)
            {
                r = sb.toString();
            }
        } else if (hasFlag(2097152))
        {
            StringBuilder sb = new StringBuilder(35);
            sb.append(presentation.getDate());
            // This branch uses HTML <br/> breaks: the date, then start-end such as "9:00-10:00",
            // then "Room: 12" on three lines.
            sb.append("<br/>");
            sb.append(presentation.getStartTime());
            sb.append("-");
            sb.append(presentation.getEndTime());
            if (StringUtils.isNotEmpty(presentation.getRoom()))
            {
                sb.append("<br/>Room: ");
                sb.append(presentation.getRoom());
            }

            if (sb.length() > 0)
            {
                r = sb.toString();
            }
        } else if (hasFlag(4194304))
        {
            // Filled only when timeDisplay allows, as display date, a comma, then start time.
            if (presentation.timeDisplay())
            {
                r = presentation.getDisplayDate() + ", "
                        + presentation.getStartTime();
            }
        }
        return r;
    }

    @Override
    public String getTimestampText()
    {
        // Clears the shared builder so text from the previous call is not kept.
        builder.setLength(0);

        if (StringUtils.isNotEmpty(presentation.getRoom()))
        {
            builder.append("Room ");
            builder.append(presentation.getRoom());
        }

        if (StringUtils.isNotEmpty(presentation.getAuthorsDisplay()))
        {
            // The separator is added only when a room comes first, so authors "Lee" alone stay
            // "Lee".
            if (StringUtils.isNotEmpty(presentation.getRoom()))
            {
                builder.append(": ");
            }
            builder.append(presentation.getAuthorsDisplay());
        }

        return builder.toString();
    }

    @Override
    public String getFooterText()
    {
        return presentation.getThumbnailURL();
    }

    @Override
    public String getSubtitle()
    {
        return "";
    }

    @Override
    public String getDetailText()
    {
        // Android's formatFileSize turns the byte count into a short readable size such as "1.2
        // MB" for the app context's locale.
        return Formatter.formatFileSize(
                BelraRoApplication.instance,
                presentation.getFilesize());
    }

    @Override
    public String getHeaderText()
    {
        String r = "";

        // With the date flag, the header is date and start time, or empty when the time is hidden.
        // With the letter flag, it is the first character, upper-cased, of the sort title, else of
        // the title; for example, "zebra" gives "Z". An all-blank title gives a single space.
        if (hasFlag(4))
        {
            if (presentation.timeDisplay())
            {
                r = presentation.getDate() + " " + presentation.getStartTime();
            }
        } else if (hasFlag(8))
        {
            if (!presentation.getTitleSorting().trim().equals(""))
            {
                r = presentation.getTitleSorting().substring(0, 1)
                        .toUpperCase();
            } else if (!presentation.getTitle().trim().equals(""))
            {
                r = presentation.getTitle().substring(0, 1).toUpperCase();
            } else
            {
                r = " ";
            }
        }

        return r;
    }

    @Override
    public void onBookmarkToggled()
    {
        BelraRoApplication application =
                BelraRoApplication.instance;
        Conference conference = this.conference;
        Dao presentationDaoDao = EventDatabaseHelper.getInstance(application)
                                                    .daoFor(PresentationData.class);

        Presentation presentation = this.presentation;
        try
        {
            // Reloads the row from the database first so the toggle flips the stored state. A
            // failed refresh is ignored, and the in-memory row is toggled.
            presentationDaoDao.refresh(presentation.getPresentationData());
        } catch (SQLException e)
        {
        }

        // Flipped in memory, then written with update. An update failure is recorded, but the sync
        // record below is still created.
        presentation.toggleBookmark();
        try
        {
            presentationDaoDao.update(presentation.getPresentationData());
        } catch (SQLException e)
        {
            ErrorLoggerKt.recordException(e);
        }

        BelraRoApplication application1 =
                BelraRoApplication.instance;
        Dao syncDaoDao =
                EventDatabaseHelper.getInstance(application1)
                                   .daoFor(SyncData.class);

        // Records the change as unsynced: data id, type "PresentationData" and the presentation's
        // post data, tagged with this conference's client and event ids and synced "0".
        SyncData syncData = new SyncData();
        syncData.setDataId(presentation.getId());
        syncData.setDataType("PresentationData");
        syncData.setPostData(presentation.getSyncPostData());

        try
        {
            syncData.setAppClientID(conference.getClientId());
            syncData.setAppEventID(conference.getEventId());
            syncData.setSynced("0");
            syncDaoDao.create(syncData);
        } catch (SQLException e)
        {
            ErrorLoggerKt.recordException(e);
        }

        Context applicationContext = BelraRoApplication.instance;
        // Runs after the database writes, whether or not they failed.
        ActivityLauncher.retrieveConferenceInfo(applicationContext, conference);
    }

    @Override
    public void onRecycled()
    {
        // NOOP
    }

    /** A template item wraps each raw presentation row into an item with the same flags. */
    @Override
    public ListItem wrap(Object result)
    {
        return new PresentationListItem((PresentationData) result, conference, flags);
    }
}
