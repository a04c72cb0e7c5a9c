/*
 * Extends ListAdapterBase with two public fields: an untyped list of app users and an image
 * loader.
 */
package com.velnevio.mydefaultpname.appusers;

import app.adapters.ListAdapterBase;
import app.images.ImageLoaderHelper;

import java.util.ArrayList;

public final class AppUserListModel extends ListAdapterBase {
	
	public ArrayList appUsers;
	public ImageLoaderHelper imageLoader;

}
