/*
 * Gathers the inputs for sizing image memory: the activity manager, the display metrics wrapped in
 * an ActionCallback, and a bitmap pool ratio. The ratio starts at 1 on Android O and later or 4
 * before it, and drops to 0 on low-RAM devices from O on.
 */
package app.imagecache2;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import app.bridge2.ActionCallback;

public final class MemorySizeCalculator {
	public static final int poolMultiplier = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? 1 : 4;
	public final ActivityManager activityManager;
	public final ActionCallback screenDimensions;
	public final Context context;
	/**
	 * Starts from poolMultiplier, so it reads 1 or 4 until the constructor's low-RAM check
	 * overrides it with 0.
	 */
	public float bitmapPoolRatio = poolMultiplier;

	public MemorySizeCalculator(Context context) {
		this.context = context;

		activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		screenDimensions = new ActionCallback(context.getResources().getDisplayMetrics(), 26);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			if ((activityManager.isLowRamDevice())) {
				bitmapPoolRatio = 0f;
			}
		}
	}
}
