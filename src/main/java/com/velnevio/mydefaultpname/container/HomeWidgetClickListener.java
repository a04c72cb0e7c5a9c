/*
 * Handles a click on a tile wall widget by picking one target in a fixed order: a non-empty web
 * link first, then a filter code paired with action 43, then action 44 to load an event, and
 * otherwise a switch on the action code. The context used for every launch comes from the tile
 * wall the listener was built with.
 */
package com.velnevio.mydefaultpname.container;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.ContainerSearchActivity;
import com.velnevio.mydefaultpname.WebviewActivity;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.twitter.sdk.android.tweetui.StringUtils;

import events.EventLoader;

import app.navigation.ActivityLauncher;

import validation.UrlValidator;

public final class HomeWidgetClickListener implements View.OnClickListener {
	public final TileWallContext tileWall;
	public final HomeScreenWidget widget;


	public HomeWidgetClickListener(final TileWallContext tileWall,
								   final HomeScreenWidget widget) {
		super();
		this.tileWall = tileWall;
		this.widget = widget;
	}


	@Override
	public void onClick(View v) {
		Context context = tileWall.context;

		// A web link wins over any action code the widget also carries.
		if (StringUtils.isNotEmpty(widget.getWebLink())) {
			if (widget.getExternalLink()) {
				ActivityLauncher.openLink(context, widget.getWebLink());
			}
			else {
				String webLink = widget.getWebLink();
				// Links that pass validation are loaded in the container webview; anything else
				// opens externally.
				if (!UrlValidator.isValidUrl(webLink)) {
					ActivityLauncher.openLink(context, webLink);
				}
				else {
					Intent toFull = new Intent(context, WebviewActivity.class);
					toFull.putExtra("webviewUrl", webLink);
					context.startActivity(toFull);
				}
			}
		}
		else if (StringUtils.isNotEmpty(widget.getEventFilterCode()) && widget.getAction() == 43) {
			String filterCode = widget.getEventFilterCode();
			Intent intent = new Intent(context, ContainerSearchActivity.class);
			intent.putExtra("eventFilterCodeExtra", filterCode);
			context.startActivity(intent);
		}
		else if (widget.getAction() == 44) {

			// Action 44 loads the event id the widget names directly.
			EventLoader eventLoader = new EventLoader(context, widget.getEventIdToLoad());

			eventLoader.load();
		}
		else {

			switch (widget.getAction()) {
				case 20:
					// Opens the store listing for this app's own package.
					ActivityLauncher.openAppStore(context, context.getPackageName());
					break;
				case 15:
					ActivityLauncher.openSettings(context, 1);
					break;
				case 43:
					Intent intent = new Intent(context, ContainerSearchActivity.class);
					// The cast picks the String overload of putExtra, since a bare null would
					// match several overloads.
					intent.putExtra("eventFilterCodeExtra", (String) null);
					context.startActivity(intent);
					break;
				// Any other action code does nothing.
				default:
					break;
			}
		}
	}
}
