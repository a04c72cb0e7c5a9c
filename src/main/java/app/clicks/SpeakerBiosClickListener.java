/*
 * Opens speaker bios for the presentation or poster on an exhibitor menu item, checking the
 * presentation first. A presentation goes by id under "presentationId" to
 * PresentationSpeakerBiosActivity. A poster goes by its harvPresenterID under "harvPresenterID" to
 * PosterSpeakerBiosActivity.
 */
package app.clicks;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerBiosActivity;
import com.velnevio.mydefaultpname.presenters.ui.PresentationSpeakerBiosActivity;

public final class SpeakerBiosClickListener implements View.OnClickListener {
    public final ExhibitorMenuItem item;

    public SpeakerBiosClickListener(ExhibitorMenuItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        ExhibitorMenuItem item = this.item;
        if (item.presentation != null) {
            Context context = v.getContext();
            String id = item.presentation.getId();
            Intent intent = new Intent(context, PresentationSpeakerBiosActivity.class);
            intent.putExtra("presentationId", id);
            context.startActivity(intent);
        } else if (item.poster != null) {
            Context context = v.getContext();
            String params = item.poster.getHarvPresenterID();
            Intent intent = new Intent(context, PosterSpeakerBiosActivity.class);
            intent.putExtra("harvPresenterID", params);
            context.startActivity(intent);
        }
    }
}
