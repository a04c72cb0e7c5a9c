/*
 * Routes a speaker menu click to a speaker list. A presentation opens its speaker bios, a poster
 * opens its poster speaker details, and with neither the general poster-speaker browser opens. The
 * null checks run in that order, so a presentation wins over a poster when both are set.
 */
package app.clicks;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.navigation.ActivityLauncher;
import app.util.HashAndStringUtils;
import com.velnevio.mydefaultpname.posters.speakers.ui.BrowsePosterSpeakersByBcf;
import com.velnevio.mydefaultpname.presenters.ui.PresentationSpeakerBiosActivity;

public final class BrowseSpeakersClickListener implements View.OnClickListener {
    public final SpeakerMenuItem item;

    public BrowseSpeakersClickListener(SpeakerMenuItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        final SpeakerMenuItem item = this.item;
        if (item.presentation != null) {
            Context context = v.getContext();
            String id = item.presentation.getId();
            Intent intent = new Intent(context, PresentationSpeakerBiosActivity.class);
            // The presentation is passed by its id under the "presentationId" extra, not as a
            // whole object.
            intent.putExtra("presentationId", id);
            context.startActivity(intent);
        } else if (item.poster != null) {
            ActivityLauncher.openPosterSpeakerDetails(v.getContext(), item.poster.getHarvPresenterID());
        } else {
            HashAndStringUtils.startActivityOfClass(v.getContext(), BrowsePosterSpeakersByBcf.class);
        }
    }
}
