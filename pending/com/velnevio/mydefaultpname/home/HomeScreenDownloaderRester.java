package com.velnevio.mydefaultpname.home;

import api.PathParam;
import api.RequestPath;

import retrofit2.Call;

/**
 * The whole request path comes from the caller, so any endpoint can be fetched.
 */
public interface HomeScreenDownloaderRester {

	@RequestPath("{path}")
	Call<HomeScreenGrid> getHomeScreenGrid(@PathParam("path") String path);
}
