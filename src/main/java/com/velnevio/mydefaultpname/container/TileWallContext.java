package com.velnevio.mydefaultpname.container;

import android.content.Context;
import android.view.View;

import com.velnevio.mydefaultpname.home.HomeScreenWidget;

import app.database.EntityDatabaseHelper;
import app.homescreen.ClickListenerFactory;
import widgets.WidgetActions;

/**
 * What the tiles of the container's tile wall share: the screen they sit on, the widget actions and
 * the helper of the stored events (AppInfo). Each tile's tap is handled by a
 * {@link HomeWidgetClickListener} (web link, event search, loading another event, settings).
 */
public final class TileWallContext implements ClickListenerFactory {
	public final Context context;
	public final WidgetActions actions;
	public final EntityDatabaseHelper appInfoHelper;

	public TileWallContext(Context context, WidgetActions actions, EntityDatabaseHelper appInfoHelper) {
		this.context = context;
		this.actions = actions;
		this.appInfoHelper = appInfoHelper;
	}

	@Override
	public View.OnClickListener createClickListener(HomeScreenWidget widget) {
		return new HomeWidgetClickListener(this, widget);
	}
}
