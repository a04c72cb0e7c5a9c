/*
 * Every click sends "76" to the item's navigator, and no activity is started here.
 */
package app.clicks;

import android.view.View;

public final class ScheduleClickListener2 implements View.OnClickListener{
	public final MenuItemButton item;
	
	
	public ScheduleClickListener2(final MenuItemButton item){
		this.item = item;
	}
	
	
	@Override
	public void onClick(View v){

		item.navigator.onTextChanged("76");

	}
}
