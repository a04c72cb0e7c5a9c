/*
 * Runnable that shows a count badge on a given TextView: positive counts make it visible with the
 * number as text, capped as 99+ from 100 upward, and zero or negative counts hide it. Because it
 * changes view state, it has to run on the UI thread, for example through post.
 */
package com.velnevio.mydefaultpname.base;

import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.chat.ChatActivity;

import app.chat2.ChatAppointmentSync;

public final class BadgeCountUpdater implements Runnable {
	public final int mode;
	public final int count;
	public final TextView textView;
	public BadgeCountUpdater(int count, TextView badged, int mode) {
		this.mode = mode;
		this.count = count;
		this.textView = badged;
	}

	@Override
	public final void run() {
		int count = this.count;
		TextView badged = this.textView;
		// Both mode branches apply the same display rule; the mode only selects which static value
		// is read first.
		switch (this.mode) {
			case 0: {
				if (count > 0) {
					badged.setVisibility(View.VISIBLE);
					// The value itself is not used.
					ChatAppointmentSync sync = ChatAppointmentSync.INSTANCE;
					// Example: 7 shows "7", 99 shows "99", and 100 or 250 show "99+".
					badged.setText(count < 100 ? String.valueOf(count) : "99+");
				} else {
					badged.setVisibility(View.GONE);
				}
				return;
			}
			default: {
				// The value itself is not used.
				int badgeCount = ChatActivity.badgeCount;
				if (count > 0) {
					badged.setVisibility(View.VISIBLE);
					ChatAppointmentSync sync = ChatAppointmentSync.INSTANCE;
					badged.setText(count < 100 ? String.valueOf(count) : "99+");
				} else {
					badged.setVisibility(View.GONE);
				}
				return;
			}
		}
	}
}
