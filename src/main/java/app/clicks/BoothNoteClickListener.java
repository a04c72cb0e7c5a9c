/*
 * Click handler with two targets. It opens presentation slides when the state holds a
 * presentation. Otherwise it opens note taking for the state's booth. If neither is set, the click
 * does nothing.
 */
package app.clicks;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.notes.ExhibitorNoteTakingActivity;
import app.navigation.ActivityLauncher;

public final class BoothNoteClickListener implements View.OnClickListener {
   public final SpeakerMenuItem state;

   public BoothNoteClickListener(SpeakerMenuItem state) {
      this.state = state;
   }

   public void onClick(View view) {
      if(this.state.presentation != null) {
         // A presentation takes priority over a booth, so the booth branch runs only when
         // presentation is null.
         ActivityLauncher.openPresentationSlides(view.getContext(), this.state.presentation, 1, this.state.conference, false, 1);
      } else if(this.state.booth != null) {
         Context context = view.getContext();
         BoothData booth = this.state.booth;
         Intent intent = new Intent(context, ExhibitorNoteTakingActivity.class);
         // The booth is passed under the key "boothExtra". ExhibitorNoteTakingActivity must read
         // that same key.
         intent.putExtra("boothExtra", booth);
         context.startActivity(intent);
      }
   }
}
