/*
 * Retrofit call fetching a HomeScreenGrid; the path is inserted as given, with slashes unescaped.
 */
package com.velnevio.mydefaultpname.home;

import retrofit2.http.GET;
import retrofit2.http.Path;

import retrofit2.Call;

public interface HomeScreenDownloaderRester {

	@GET("{path}")
	Call<HomeScreenGrid> getHomeScreenGrid(@Path(value = "path", encoded = true) String path);
}
