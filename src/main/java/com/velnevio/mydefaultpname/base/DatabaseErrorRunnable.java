/*
 * Runnable that reports a database access failure with a long toast and then finishes the given
 * activity; it touches the UI, so it must run on the main thread.
 */
package com.velnevio.mydefaultpname.base;

import android.app.Activity;
import android.widget.Toast;

public final class DatabaseErrorRunnable implements Runnable {
	public final EventBaseActivity activity;
	public DatabaseErrorRunnable(EventBaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		Activity activity = this.activity;
		Toast.makeText(activity, "Error accessing database.", Toast.LENGTH_LONG).show();
		activity.finish();		
	}
}
