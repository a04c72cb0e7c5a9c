package com.velnevio.mydefaultpname.base;

import android.os.AsyncTask;

/**
 * The base of the app's background tasks: the work runs off the main thread and its result is
 * handed back on the main thread. A task names its two steps either doInBackground and
 * onPostExecute, or loadCountries and onCountriesLoaded.
 */
public abstract class BaseAsyncTask extends AsyncTask<Object, Object, Object> {

	@Override
	public Object doInBackground(Object... params) {
		return loadCountries(params);
	}

	@Override
	public void onPostExecute(Object result) {
		onCountriesLoaded(result);
	}

	public Object loadCountries(Object[] params) {
		return null;
	}

	public void onCountriesLoaded(Object result) {
	}
}
