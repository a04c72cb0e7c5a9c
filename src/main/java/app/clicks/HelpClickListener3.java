/*
 * Sends the user to the home screen from the clicked view's context on every click.
 */
package app.clicks;

import android.view.View;

import app.navigation.ActivityLauncher;

public final class HelpClickListener3 implements View.OnClickListener{
	
	@Override
	public void onClick(View v){
		ActivityLauncher.openHome(v.getContext());
	}
}
