package consent;

import android.app.Dialog;

import com.velnevio.mydefaultpname.gdpr.GdprActivity;

/**
 * Runnable used by GdprActivity to dismiss its progress dialog, then either show
 * the consent data or move on to the next screen.
 */
public final class DialogDismissTask implements Runnable {
	public final int _type;
	public final GdprActivity _act;
	
	public DialogDismissTask(GdprActivity a, int type) {
		_type = type;
		_act = a;
	}
	
	/**
	 * Type 0 dismisses the dialog if it is still showing, then reloads the consent data and binds
	 * it. Any other type dismisses it and moves on.
	 */
	@Override public void run() {
		if (_type == 0) {
			if (null != _act.progressDialog && _act.progressDialog.isShowing()) {
				_act.progressDialog.dismiss();
			}
			_act.gdprData = _act.fetchGdprData();
			_act.bindGdprData(_act.gdprData);
		} else {
			if (null != _act.progressDialog && _act.progressDialog.isShowing()) {
				_act.progressDialog.dismiss();
			}
			_act.navigateToNextScreen(true);
		}
	}
}
