/*
 * When a navigator is set, the click sends it "60". Otherwise it starts the exhibitor map activity
 * unless the item's source type is "ExpoHub".
 */
package app.clicks;

import android.view.View;

import com.velnevio.mydefaultpname.booths.ui.ExhibitorMapActivity;

import app.util.HashAndStringUtils;

public final class ExpoHubClickListener implements View.OnClickListener{
	public final ExhibitorMenuItem item;
	
	
	public ExpoHubClickListener(final ExhibitorMenuItem item){
		this.item = item;

	}
	
	@Override
	public void onClick(View v){
			if (item.navigator != null) {
				item.navigator.onTextChanged("60");
			} else {
				// A click on an "ExpoHub" item without a navigator does nothing.
				if (!item.sourceType.equals("ExpoHub")) {
					HashAndStringUtils.startActivityOfClass(v.getContext(), ExhibitorMapActivity.class);
				}
			}
	}
}
