/*
 * Handles a tap on a slide by asking the adapter's activity to open it, turning the zero-based
 * position into a one-based slide number.
 */
package app.adapters;

import android.view.View;

public final class SlideClickListener implements View.OnClickListener {
	public final SlideShowAdapter adapter;
	public final int position;

	public SlideClickListener(SlideShowAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.goToSlide(position+1);
	}
}
