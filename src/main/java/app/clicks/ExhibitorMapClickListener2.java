/*
 * When the item has a navigator, the click sends it the text "56". Otherwise it starts the
 * exhibitor map activity from the view's context.
 */
package app.clicks;

import android.view.View;

import com.velnevio.mydefaultpname.booths.ui.ExhibitorMapActivity;

import app.util.HashAndStringUtils;

/**
 * Opens the exhibit hall map of booths.
 *
 */
public final class ExhibitorMapClickListener2 implements View.OnClickListener{
	public final ExhibitorMenuItem item;
	
	public ExhibitorMapClickListener2(final ExhibitorMenuItem item){
		this.item = item;
	}
	
	
	@Override
	public void onClick(View v){
		// A navigator taken from the screen state takes precedence over starting a new activity.
		if (item.navigator != null) {
			item.navigator.onTextChanged("56");
		} else {
			HashAndStringUtils.startActivityOfClass(v.getContext(), ExhibitorMapActivity.class);
		}
	}
}
