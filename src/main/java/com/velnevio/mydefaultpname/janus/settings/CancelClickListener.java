/*
 * Closes the unlock-code popup when its cancel control is tapped, first hiding the soft keyboard
 * that the popup forces open so that it does not stay on screen after the activity finishes.
 */
package com.velnevio.mydefaultpname.janus.settings;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class CancelClickListener implements View.OnClickListener {

    public final UnlockCodePopup popup;

    public CancelClickListener(UnlockCodePopup popup) {
        super();
        this.popup = popup;
    }

    /*(non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
	    final int NO_FLAGS = 0;
	    InputMethodManager inputMethodManager = (InputMethodManager) popup.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The keyboard is hidden before finish() while the code field's window, which supplies the
        // token, still exists.
        inputMethodManager.hideSoftInputFromWindow(popup.unlockCode.getWindowToken(), NO_FLAGS);
        popup.finish();
	}

}
