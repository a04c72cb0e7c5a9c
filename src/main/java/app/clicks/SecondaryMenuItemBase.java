/*
 * Builds the view for one secondary menu button and decides whether that button is enabled.
 * createView copies a DetailScreenState into the public fields. It then lays out either a vertical
 * icon-over-text button styled from the menu button and menu JSON, or, without a menu button, a
 * plain ImageButton. Subclasses supply the icon resource, content description and default click
 * action, and createClickListener wraps that action in an access check when an account and menu
 * button exist. isDisabled, the unlock checks and the listeners all read the fields createView
 * sets, so createView must run first.
 */
package app.clicks;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.bitly.ShareableImpl;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.menu.SecondaryMenuButton;
import com.velnevio.mydefaultpname.menu.SecondaryMenuJson;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presenters.PosterPresenterData;
import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.schedules.ScheduleData;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import app.support.AccessChecker;
import app.badges.BadgeInfo;
import app.dialog.ConsumeTouchListener;
import app.image.ViewBinder;
import app.adapter.MultiRoleAdapter;
import imaging.DisplayOptions;
import app.imageloader.ImageLoaderFactory;
import app.images.ImageLoaderHelper;
import app.shared.ActionHolder;
import app.util4.ColorUtils;
import bookmark.BookmarkItem;
import secondarymenu.ButtonState;
import secondarymenu.MenuButtonClickListener;
import secondarymenu.MenuReadiness;
import secondarymenu.Refreshable;
import secondarymenu.TextCallback;

public abstract class SecondaryMenuItemBase {
	
	/**
	 * These fields are filled only by createView, and several come from state fields with other
	 * names: badgeText from shareUrl, sourceType from shareTitle, navigator from tracker,
	 * facebookUrl from name and imageBaseUrl2 from webLabel.
	 */
	public String displayName;
	public int itemIndex;
	public boolean highlighted;
	public MenuReadiness unlockState = null;
	public BookmarkItem contentSource = null;
	public Conference conference = null;
	public Refreshable exhibitorMapHandler = null;
	public Presentation presentation = null;
	public ScheduleData scheduleData;
	public BoothData booth = null;
	public PosterData poster = null;
	/**
	 * When non-empty, this must be a decimal integer string. createView parses it, hides the badge
	 * for 0 and shows the text otherwise; any other text makes parseInt throw.
	 */
	public String badgeText = null;
	public String sourceType = null;
	public TextCallback navigator = null;
	public AccountDetails accountDetails = null;
	/**
	 * Base of every icon URL: createIconView appends "/" and the button's image name, so base
	 * "img" and name "map.png" give "img/map.png".
	 */
	public String imageBaseUrl2 = null;
	public String imageBaseUrl;
	public Presenter presenter;
	public PosterPresenterData posterPresenterData;
	public SecondaryMenuButton menuButton;
	public ActionHolder menuListener;
	public BadgeInfo badgeInfo;
	public SecondaryMenuJson menuJson;
	public String facebookUrl;
	/**
	 * Set only when menuButton, conference and presentation are all present. Otherwise createView
	 * leaves it unchanged, which is null for a new item, and it is passed on as such to
	 * AccessMenuClickListener.
	 */
	public ButtonState buttonState;
	public ShareableImpl shareable;
	public Activity activity;
	
	public final ImageLoaderHelper imageLoader = ImageLoaderFactory.create(0);

	/**
	 * Built once in the constructor and shared by every icon load of this item.
	 */
	public final DisplayOptions imageOptions;

	/**
	 * Icons are scaled to exactly fit the target view and cached in memory.
	 */
	public SecondaryMenuItemBase() {
		com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
		builder.imageScaleType(ImageScaleType.EXACTLY);
		builder.cacheInMemory(true);
		DisplayOptions options = new DisplayOptions();
		options.options = builder.build();
		imageOptions = options;
	}
	
	/**
	 * Requires state and state.activity to be non-null, since the activity creates every view and
	 * resolves dimensions, colours and drawables. All fields are copied before any layout so that
	 * getLabel, isDisabled and createClickListener see the new state.
	 */
	public final View createView(final DetailScreenState state) {
		unlockState = state.filterState;
		shareable = state.shareable;
		contentSource = state.sponsor;
		conference = state.conference;
		exhibitorMapHandler = state.bookmark;
		presentation = state.presentation;
		booth = state.booth;
		poster = state.poster;
		badgeText = state.shareUrl;
		sourceType = state.shareTitle;
		navigator = state.tracker;
		accountDetails = state.account;
		imageBaseUrl2 = state.webLabel;
		menuButton = state.webButton;
		menuJson = state.menu;
		scheduleData = state.schedule;
		presenter = state.presenter;
		posterPresenterData = state.posterPresenter;
		facebookUrl = state.name;
		imageBaseUrl = state.subtitle;
		displayName = state.label;
		menuListener = state.sharer;
		badgeInfo = state.contact;
		itemIndex = state.mode;
		highlighted = state.favorite;
		Activity ac = state.activity;
		activity = ac;

		// This branch also needs menuJson whenever the button has no text or tint colour of its
		// own, because the fallbacks read it.
		if (menuButton !=null) {
			if(conference != null && presentation != null) {
			buttonState = new ButtonState(conference, presentation, menuButton);
			}

			// Creates the LinearLayout and formats it
			LinearLayout outer = new LinearLayout(ac);
			outer.setOrientation(LinearLayout.VERTICAL);
			// A weight sum of 3 splits the height: the icon view has weight 2 and the text weight
			// 1, so the icon gets two thirds and the label one third.
			outer.setWeightSum(3);
			outer.setLayoutParams(new LinearLayout.LayoutParams(
					ac.getResources().getDimensionPixelSize(R.dimen.json_secondary_menu_txt_width), LinearLayout.LayoutParams.MATCH_PARENT, 1));
			// 5 dp is converted to pixels and pads only the top and bottom.
			int padVertical = io.getstream.chat.android.ui.utils.ErrorLoggerKt.dpToPx(5.0F);
			outer.setPadding(0, padVertical, 0, padVertical);

			TextView text = new TextView(ac);
			LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(
					ac.getResources().getDimensionPixelSize(R.dimen.json_secondary_menu_txt_width),
					0,
					1);
			textLp.gravity = Gravity.CENTER;
			// These margins are raw pixels, not dp.
			textLp.setMargins(20, 0, 20, 0);
			text.setLayoutParams(textLp);
			text.setSingleLine(true);
			text.setMaxLines(1);
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					ac.getResources().getDimension(R.dimen.secondary_menu_text_size));
			text.setGravity(Gravity.CENTER);
			text.setText(getLabel());

			// Text colour precedence is the button's own RGBA colour, then the menu JSON colour,
			// then white.
			if (com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(menuButton.getBtnTextColorRGBA())) {

				int color = ColorUtils.parseColor(menuButton.getBtnTextColorRGBA());
				text.setTextColor(color);
			} else {
				if (com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(menuJson.getBtnTextColorRGBA())) {

					int color = ColorUtils.parseColor(menuJson.getBtnTextColorRGBA());
					text.setTextColor(color);
				} else {
					text.setTextColor(ac.getColor(R.color.white));
				}
			}



			View secondaryMenuImage;

			// A non-empty badge text wraps the icon in a RelativeLayout so a count bubble can sit
			// over its right edge.
			if (com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(badgeText)) {
				// Layout for icon (w/ badge) and text
				RelativeLayout rl = new RelativeLayout(ac);
				secondaryMenuImage = rl;
				LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						0,
						2f);
				lp2.gravity = Gravity.CENTER_HORIZONTAL;
				rl.setLayoutParams(lp2);

				// Layout params for the icon inside the RelativeLayout
				RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(

						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
				rl_params.addRule(RelativeLayout.CENTER_IN_PARENT);

				ImageView networking_alert_image = createIconView(ac, rl_params);

				// Adds ImageView to RelativeLayout
				rl.addView(networking_alert_image);

				// Creates new TextView to display the badge count and updates its layout params
				TextView summary = new TextView(ac);

				RelativeLayout.LayoutParams rl_params_2 = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);

				summary.setMinimumWidth(ac.getResources().
						getDimensionPixelSize(R.dimen.secondary_menu_badge_tv_size));
				summary.setGravity(Gravity.CENTER);
				rl_params_2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				summary.setLayoutParams(rl_params_2);
				summary.setBackground(ac.getResources().getDrawable(R.drawable.circle_alert, null));
				summary.setTextColor(ac.getResources().getColor(R.color.white, null));

				summary.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						ac.getResources().getDimension(R.dimen.secondary_menu_badge_text));

				String sCount = badgeText;
				// For example, "3" shows a bubble reading 3, while "0" sets the bubble to GONE;
				// the RelativeLayout is kept either way.
				if (Integer.parseInt(sCount) == 0) {
					summary.setVisibility(View.GONE);
				} else {
					summary.setText(sCount);
				}

				RelativeLayout.LayoutParams temp = (RelativeLayout.LayoutParams) summary.getLayoutParams();
				// The rule is added to the params object already attached to summary. It aligns
				// the bubble's right edge with the icon, found by the id that createIconView sets.
				temp.addRule(RelativeLayout.ALIGN_RIGHT, networking_alert_image.getId());
				rl.addView(summary);
				// Turns off clipping of children to their bounds so the bubble is not cut off.
				rl.setClipChildren(false);
			}
			else {
				secondaryMenuImage = createIconView(ac, null);
			}

			// Adding the icon before the text puts the icon above the label in the vertical
			// layout.
			outer.addView(secondaryMenuImage);


			outer.addView(text);

			// With a menu listener, the click goes through MenuButtonClickListener, which receives
			// the menu button, that listener and the access-checked listener from
			// createClickListener.
			if (this.menuListener != null) {
				outer.setOnClickListener(new MenuButtonClickListener(menuButton, this.menuListener, createClickListener()));
			} else {
				outer.setOnClickListener(createClickListener());
			}


			// Dims the button when it is unavailable or disabled; otherwise it gets the touch listener.
			if(conference != null && presentation != null) {
			// buttonState is non-null here because it was created above under the same conference
			// and presentation condition.
			if (!buttonState.isAvailable() || isDisabled()) {
				outer.setAlpha(0.5f);
			} else {
				outer.setOnTouchListener(new ConsumeTouchListener(2));
			}
		} else{
				if (isDisabled()) {
					outer.setAlpha(0.5f);
				} else {
					outer.setOnTouchListener(new ConsumeTouchListener(2));
				}
			}
			// An explicit accessibility label on the button takes precedence over the subclass's
			// content description.
			if (com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(menuButton.getAccessibilityLabel())) {
			outer.setContentDescription(menuButton.getAccessibilityLabel());
			} else {
				outer.setContentDescription(getContentDescription(ac));
			}

			return outer;
		} else{
			// Without a menu button, falls back to a plain image button.

			ImageButton ib = new ImageButton(ac);
			// -1 is MATCH_PARENT for both width and height, with weight 1.
			ib.setLayoutParams(new LinearLayout.LayoutParams(-1, -1, 1));

			int padVert = io.getstream.chat.android.ui.utils.ErrorLoggerKt.dpToPx(5.0F);
			// Side padding is 5 raw pixels, while the vertical padding is 5 dp.
			int padSides = 5;
			ib.setPadding(padSides, padVert, padSides, padVert);
			ib.setScaleType(ImageView.ScaleType.FIT_CENTER);
			ib.setAdjustViewBounds(true);
			ib.setClickable(true);
			ib.setBackground(ac.getResources().getDrawable(R.drawable.image_button_selection, null));



			ib.setOnClickListener(createClickListener());

			// getIconResource must return a valid drawable id, because this fallback button shows
			// only that bundled icon.
			Drawable icon = ac.getResources().getDrawable(getIconResource(), null);
			if (isDisabled()) {
				Drawable cpy = null;
				if (icon != null) {
					// mutate gives this drawable its own state, so setting alpha 70 of 255 (about
					// 27% opaque) does not dim other users of the same resource.
					cpy = icon.mutate();
					cpy.setAlpha(70);
				}
				ib.setImageDrawable(cpy);
			} else {
				ib.setImageDrawable(icon);

			}
			ib.setContentDescription(getContentDescription(ac));

            return ib;
		}
	}
	/**
	 * Always loads the remote icon from imageBaseUrl2 plus "/" plus the button's image name, so
	 * menuButton must be non-null. The branches differ only in the listener passed to the loader,
	 * checked in order: badge, disabled, button tint, menu tint, then plain. A null passedRL
	 * places the icon directly in the vertical layout with weight 2; otherwise the given
	 * RelativeLayout params are used.
	 */
	public final ImageView createIconView(Activity ac, RelativeLayout.LayoutParams passedRL) {
		ImageView createdView = new ImageView(ac);
		// This fixed id lets the badge bubble align to the icon with ALIGN_RIGHT.
		createdView.setId(R.id.badgedIconId);

		createdView.setPadding(15,0,15,5);
		createdView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		createdView.setAdjustViewBounds(true);

		if (passedRL == null) {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					0,
					2f);
			layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
			createdView.setLayoutParams(
					layoutParams
			);
		} else {
			createdView.setLayoutParams(passedRL);
		}

		if (shouldShowBadge()) {
			String url = imageBaseUrl2 + "/" + menuButton.getImageName();
			int index = getItemIndex();
			imageLoader.displayImageWithOptionsAndListener(createdView, url, imageOptions, new ViewBinder(index, 6));

		} else if(isDisabled()) {
			String url = imageBaseUrl2 + "/" + menuButton.getImageName();
			int index = getItemIndex();
			Integer iconResource = getIconResource();
			MultiRoleAdapter listener = new MultiRoleAdapter(19, false);
			listener.target = iconResource;
			imageLoader.displayImageWithOptionsAndListener(createdView, url, imageOptions, listener);

		} else if (com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(menuButton.getBtnImageTintColorRGBA())) {
			String url = imageBaseUrl2 + "/" + menuButton.getImageName();
			int color = ColorUtils.parseColor(menuButton.getBtnImageTintColorRGBA());
			imageLoader.displayImageWithOptionsAndListener(createdView, url, imageOptions, new ViewBinder(color, 6));
		} else if (com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(menuJson.getBtnImageTintColorRGBA())) {
			String url = imageBaseUrl2 + "/" + menuButton.getImageName();
			int color = ColorUtils.parseColor(menuJson.getBtnImageTintColorRGBA());
			imageLoader.displayImageWithOptionsAndListener(createdView, url, imageOptions, new ViewBinder(color, 6));

		} else {
			// With no tint, the binder is given the local icon resource as its value.
			String url = imageBaseUrl2 + "/" + menuButton.getImageName();
			int iconResource = getIconResource();
			ViewBinder binder = new ViewBinder(5);
			binder.setValue(iconResource);
			imageLoader.displayImageWithOptionsAndListener(createdView, url, imageOptions, binder);

		}

		return createdView;
	}
	/**
	 * Local drawable id, used for the fallback ImageButton and handed to the image-load listeners.
	 */
	public abstract int getIconResource();

	/**
	 * Used as the content description unless the menu button has its own accessibility label.
	 */
	public abstract CharSequence getContentDescription(Context context);

	/**
	 * The action run after the access check passes, or run directly when there is no account or no
	 * menu button.
	 */
	public abstract View.OnClickListener createDefaultClickListener();

	/**
	 * Overridable index handed to the ViewBinder when the badge branch is taken.
	 */
	public int getItemIndex() {
		return itemIndex;
	}

	/**
	 * With both an account and a menu button, returns an AccessMenuClickListener. It carries the
	 * action as text, the button's error messages and the presentation's audio and PDF unlock
	 * results. It also carries whether the account's MP3 and PDF codes match the button's audio
	 * and visual codes (false with no conference account) and whether the account meets the
	 * button's access level. These flags are computed now, so a later account change needs a new
	 * listener.
	 */
	public final View.OnClickListener createClickListener() {
		if (accountDetails != null && menuButton!=null) {
			return new AccessMenuClickListener(String.valueOf(menuButton.getAction()),
					menuButton.getAccessLevelErrorMessage(), menuButton.getUnlockCodeErrMsg(),
					isAudioUnlocked(), isPdfUnlocked(),
					(conference != null && conference.getAccount()!=null) ? AccessChecker.containsAnyToken(conference.getAccount().getAccountUCodesMp3(),
							menuButton.getAudioUnlockCodes()) : false,
					(conference != null && conference.getAccount()!=null) ? AccessChecker.containsAnyToken(conference.getAccount().getAccountUCodesPDF(),
							menuButton.getVisualUnlockCodes()) : false,
					AccessChecker.hasAccessLevel(menuButton.getAccessLevel(),
							accountDetails.getAccountAccessLevel()),
					createDefaultClickListener(),
					buttonState, menuButton.getActivity());
		}
		return createDefaultClickListener();

	}

	/**
	 * Without a menuButton there are no codes or access level of a button to check, so only the
	 * accounts decide (as in the default case). Actions "53" and "80" need the PDF unlocked, "54" needs both
	 * PDF and audio, and other actions use the button's own codes. Then a missing account disables
	 * the button, while a missing access level on either side enables it.
	 */
	public boolean isDisabled() {
		if (menuButton == null) {
			return conference == null || conference.getAccount() == null || this.accountDetails == null;
		}
		// The action is compared as its decimal text, so an action value of 53 matches case "53".
		switch (String.valueOf(menuButton.getAction())) {
			case "53": {
				/**
				 * Check if pdf is unlocked.
				 * If not, then presentation is disabled.
				 */
				if (!isPdfUnlocked()) {
					return true;
				}

				AccountDetails account = this.accountDetails;

				// A null account disables the button, while a null access level on either side
				// counts as no restriction.
				if (account==null) {
					return true;
				} else if (	account.getAccountAccessLevel() == null
						|| 	menuButton.getAccessLevel() == null) {
					return false;
				} else {
					return	!AccessChecker.hasAccessLevel(
							menuButton.getAccessLevel(),
							account.getAccountAccessLevel());
				}
			}
			case "54": {
				/**
				 * Disabled unless both pdf and audio are unlocked.
				 */
				if (!isPdfUnlocked() || !isAudioUnlocked()) {
					return true;
				}

				AccountDetails account = this.accountDetails;

				if (account==null) {
					return true;
				} else if (	account.getAccountAccessLevel() == null
						|| 	menuButton.getAccessLevel() == null) {
					return false;
				} else {
					return !AccessChecker.hasAccessLevel(
							menuButton.getAccessLevel(),
							account.getAccountAccessLevel());
				}
			}
			case "80": {
				if (!isPdfUnlocked()) {
					return true;
				}

				AccountDetails account = this.accountDetails;

				if (account==null) {
					return true;
				} else if (	account.getAccountAccessLevel() == null
						|| 	menuButton.getAccessLevel() == null) {
					return false;
				} else {
					return !AccessChecker.hasAccessLevel(
							menuButton.getAccessLevel(),
							account.getAccountAccessLevel());
				}
			}
			default:
				// Uses the button's own audio and visual unlock codes.
				if (!(conference != null && conference.getAccount() != null
						&& AccessChecker.containsAnyToken(conference.getAccount().getAccountUCodesMp3(),
								menuButton.getAudioUnlockCodes()))) {
					return true;
				}
				if (!(conference != null && conference.getAccount() != null
						&& AccessChecker.containsAnyToken(conference.getAccount().getAccountUCodesPDF(),
								menuButton.getVisualUnlockCodes()))) {
					return true;
				}

				AccountDetails account = this.accountDetails;

				if (account==null) {
					return true;
				} else if (	account.getAccountAccessLevel() == null
						|| 	menuButton.getAccessLevel() == null) {
					return false;
				} else {
					return !AccessChecker.hasAccessLevel(
							menuButton.getAccessLevel(),
							account.getAccountAccessLevel());
				}
		}
	}

	/**
	 * Base items never take the badge branch of createIconView; a subclass must override this to
	 * use it.
	 */
	public boolean shouldShowBadge() {
		return false;
	}

	/**
	 * Returns false without a conference account and true with an account but no presentation.
	 * Otherwise it returns true only when any of the account's MP3 codes matches the
	 * presentation's audio unlock codes.
	 */
	public final boolean isAudioUnlocked() {
		if(conference!=null && conference.getAccount() != null){
			if (presentation != null) {
				return AccessChecker.containsAnyToken(conference.getAccount().getAccountUCodesMp3(),
						presentation.getPresentationData().getAudioUnlockCodes());
			} else {
				return true;
			}
		}else{
			return false;
		}
		
	}

	/**
	 * Same shape as isAudioUnlocked, but matches the account's PDF codes against the
	 * presentation's PDF unlock codes.
	 */
	public final boolean isPdfUnlocked() {
		if(conference!=null && conference.getAccount() != null){
			if (presentation != null) {
				return AccessChecker.containsAnyToken(conference.getAccount().getAccountUCodesPDF(),
						presentation.getPresentationData().getPdfUnlockCodes());
			} else {
				return true;
			}
		}else{
			return false;
		}
		
	}
	
	/**
	 * The phone heading is used only when it is non-empty and the islarge resource is false;
	 * otherwise the full heading is returned. Needs the menuButton and activity set by createView.
	 */
	public final String getLabel() {
		if (com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(menuButton.getPhoneHeading()) && !activity.getResources().getBoolean(R.bool.islarge)) {
			return menuButton.getPhoneHeading();
		}
		return menuButton.getHeading();
	}
	
}
