/*
 * Handles a click on a booth's contacts button. A disabled item shows an alert with an OK button,
 * and an enabled item opens the booth speaker screen for the item's booth.
 */
package app.clicks;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.activities.ActivityType;

import app.dialog.DialogButtonListener;
import app.routing.ActivityRouter;

public final class BoothContactsClickListener implements View.OnClickListener {

	public final ExhibitorMenuItem item;

	public BoothContactsClickListener(final ExhibitorMenuItem item) {
		super();
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// Disabled items still receive clicks, so the dialog gives feedback instead of opening the
		// screen.
		if (item.isDisabled()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
			builder.setTitle("Contact Issue");
			builder.setMessage("No contacts for this organization");
			builder.setPositiveButton(v.getResources().getString(R.string.button_ok), new DialogButtonListener(11));
			builder.show();
		} else {
			Bundle b = new Bundle();
			// The booth travels as a Serializable extra under the key "booth", and the target
			// screen must read that same key.
			b.putSerializable("booth", item.booth);
			v.getContext().startActivity(ActivityRouter.createIntent(v.getContext(), ActivityType.BOOTH_SPEAKER, b)); 
		}
	}


}
