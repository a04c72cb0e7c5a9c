package app.clicks;

import android.view.View;

import app.support.AccessChecker;

/**
 * The click listener of a secondary menu button that carries access restrictions (built by
 * SecondaryMenuItemBase.createClickListener): the tap runs the item's own listener only when the
 * button is unlocked and the account's access level allows it, by the rules of
 * SecondaryMenuItemBase.isDisabled. Otherwise the button's unlock-code or access-level message is
 * shown and nothing else happens.
 */
public final class AccessMenuClickListener implements View.OnClickListener {
	public final String action;
	public final String accessLevelErrorMessage;
	public final String unlockCodeErrorMessage;
	public final boolean audioUnlocked;
	public final boolean pdfUnlocked;
	public final boolean hasAudioCode;
	public final boolean hasPdfCode;
	public final boolean hasAccessLevel;
	public final View.OnClickListener delegate;
	// The button's availability state and its activity setting, as the item passes them.
	public final Object buttonState;
	public final int activity;

	public AccessMenuClickListener(String action, String accessLevelErrorMessage, String unlockCodeErrorMessage,
			boolean audioUnlocked, boolean pdfUnlocked, boolean hasAudioCode, boolean hasPdfCode,
			boolean hasAccessLevel, View.OnClickListener delegate, Object buttonState, int activity) {
		this.action = action;
		this.accessLevelErrorMessage = accessLevelErrorMessage;
		this.unlockCodeErrorMessage = unlockCodeErrorMessage;
		this.audioUnlocked = audioUnlocked;
		this.pdfUnlocked = pdfUnlocked;
		this.hasAudioCode = hasAudioCode;
		this.hasPdfCode = hasPdfCode;
		this.hasAccessLevel = hasAccessLevel;
		this.delegate = delegate;
		this.buttonState = buttonState;
		this.activity = activity;
	}

	/**
	 * Actions "53" and "80" need the PDF unlocked, "54" the PDF and the audio, the others the
	 * button's own audio and visual unlock codes.
	 */
	private boolean isUnlocked() {
		switch (action) {
			case "53":
			case "80":
				return pdfUnlocked;
			case "54":
				return pdfUnlocked && audioUnlocked;
			default:
				return hasAudioCode && hasPdfCode;
		}
	}

	@Override
	public void onClick(View v) {
		if (!isUnlocked()) {
			AccessChecker.showAlert(v.getContext(), "", unlockCodeErrorMessage == null ? "" : unlockCodeErrorMessage);
		} else if (!hasAccessLevel) {
			AccessChecker.showAlert(v.getContext(), "", accessLevelErrorMessage == null ? "" : accessLevelErrorMessage);
		} else if (delegate != null) {
			delegate.onClick(v);
		}
	}
}
