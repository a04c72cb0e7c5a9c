/*
 * Opens the speaker bios screen for the item's presentation, passing its ID as the
 * "presentationId" extra. For a poster it opens the poster speaker details by presenter ID
 * instead.
 */
package app.clicks;

import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.presenters.ui.PresentationSpeakerBiosActivity;

import app.navigation.ActivityLauncher;

/**
 * Opens the About the Speaker(s) screen or "bios" screen.
 *
 */
public final class SpeakerBiosClickListener2 implements View.OnClickListener{
	public final SpeakerMenuItem item;
	
	public SpeakerBiosClickListener2(final SpeakerMenuItem item){
			this.item = item;
	}
	
	@Override
	public void onClick(View v){

		  // The presentation takes precedence when both are set, and with neither set the click
		  // does nothing.
		  if (item.presentation != null) {
			 final Intent intent = new Intent(v.getContext(), PresentationSpeakerBiosActivity.class);
			 intent.putExtra("presentationId", 
					 								item.presentation.getId());
			 v.getContext().startActivity(intent);
		  } else if (item.poster != null) {
			  ActivityLauncher.openPosterSpeakerDetails(v.getContext(), item.poster.getHarvPresenterID());			  
		  }
	  }
	}
