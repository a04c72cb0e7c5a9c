/*
 * When the item has a presenter and the account's role is listed in the event's speaker-ready QR
 * roles, the click requests the camera permission. It passes the presenter's harvest ID to the
 * permission callback. Every other case shows a toast.
 */
package app.clicks;

import android.Manifest;
import android.view.View;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.base.EventBaseActivity;

import app.shared.PermissionCallback;
import app.util4.ColorUtils;

public final class SpeakerQrClickListener implements View.OnClickListener {
	public final SpeakerMenuItem item;

	public SpeakerQrClickListener(final SpeakerMenuItem item) {
		super();
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// Check that a presenter exists and the attendee's role is allowed to use the button.
		if (item.presenter != null && item.conference.getConfig().getEventJson().getBoostSettings().getSpeakerReadyQrButtonRoles().contains(item.accountDetails.getRole())) {
			// The view's context must be an EventBaseActivity, since it is cast directly.
			EventBaseActivity activity = (EventBaseActivity) v.getContext();
			String keycode = item.presenter.getHarvestId();
			String[] permissions = new String[] {
					Manifest.permission.CAMERA
			};

			PermissionCallback c = new PermissionCallback(activity, keycode, false);
			if (activity != null) {
				activity.requestPermissions(permissions, c);
			}

		} else {
			// Role "7" gets its own message, and every other denied case, including a missing
			// presenter, gets the generic one.
			if ("7".equals(item.accountDetails.getRole())) {
				ColorUtils.showToast(v.getContext(), v.getContext().getString(R.string.action_unavailable_for_roll));
			} else {
				ColorUtils.showToast(v.getContext(), v.getContext().getString(R.string.feature_unavailable_for_person));
			}
		}
	}
}
