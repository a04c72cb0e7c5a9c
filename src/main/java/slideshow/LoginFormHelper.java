package slideshow;

import android.view.View;

import com.velnevio.mydefaultpname.base.EventBaseActivity;

/**
 * Base of the slide show screen (SlideShowActivity): an event screen whose views are set up by its
 * action bar step, with a dismiss action for its overlays (the layout's onClick).
 */
public abstract class LoginFormHelper extends EventBaseActivity {

	/** Sets up the screen's action bar; the base's view set-up step. */
	public abstract void setupActionBar();

	/** Closes the overlays shown over the slides. */
	public abstract void dismiss(View view);

	@Override
	public void initViews() {
		setupActionBar();
	}
}
