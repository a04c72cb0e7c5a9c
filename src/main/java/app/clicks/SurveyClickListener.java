/*
 * Click handler that opens the survey questions for the state's presentation. When the
 * presentation has no survey id, it shows a toast instead.
 */
package app.clicks;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.surveys.questions.QuestionDisplayActivity;
import com.twitter.sdk.android.tweetui.StringUtils;

public final class SurveyClickListener implements View.OnClickListener {
   public final SpeakerMenuItem state;

   public SurveyClickListener(SpeakerMenuItem state) {
      this.state = state;
   }

   public void onClick(View view) {
      // An empty or null survey id counts as no survey. The presentation and its data must both be
      // non-null.
      if(StringUtils.isNotEmpty(this.state.presentation.getPresentationData().getSid())) {
         Context context = view.getContext();
         PresentationData presentationData = this.state.presentation.getPresentationData();
         Intent intent = new Intent(context, QuestionDisplayActivity.class);
         // The presentation data is passed under the key "presentation", which
         // QuestionDisplayActivity must read.
         intent.putExtra("presentation", presentationData);
         context.startActivity(intent);
      } else {
         Context context = view.getContext();
         String message = "Survey is unavailable for this presentation.";
         // A duration of 1 is Toast.LENGTH_LONG.
         byte duration = 1;
         Toast.makeText(context, message, duration).show();
      }
   }
}
