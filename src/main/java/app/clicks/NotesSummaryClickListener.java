/*
 * Builds a notes summary URL from the conference account's key, event ID and client ID, then opens
 * it as a link.
 */
package app.clicks;

import android.content.Context;
import android.view.View;

import com.velnevio.mydefaultpname.account.AccountDetails;

import app.navigation.ActivityLauncher;

/**
 * Opens the notes summary page.
 *
 */
public final class NotesSummaryClickListener implements View.OnClickListener{
	public final MenuItemButton item;
	
	
	public NotesSummaryClickListener(final MenuItemButton item){
		this.item = item;
	}
	
	
	@Override
	public void onClick(View v){
		Context context = v.getContext();
		AccountDetails ad = item.conference.getAccount();
		// The conference must have an account. The values are appended in order, so key K1, event
		// 7 and client 3 give "?AccountKey=K1&AccountEventID=7&AccountClientID=3" after the path.
		final StringBuilder url = new StringBuilder("https://www.notes-summary.example/app/notes/summarylauncher.asp")
			.append("?AccountKey=").append(ad.getAccountKey())
			.append("&AccountEventID=").append(ad.getAccountEventID())
			.append("&AccountClientID=").append(ad.getAccountClientID());
		
		ActivityLauncher.openLink(context, url.toString());
	}
}
