/*
 * Holds one secondary-menu button as read from JSON by Gson, with each field bound to the key
 * named in its SerializedName and Lombok supplying getters, setters and a toString limited to the
 * display and link fields. The hand-written hashCode mixes the same eleven fields that toString
 * prints. Access restrictions, unlock codes, pop-up info, the activity fields and the info page id
 * never change the hash.
 */
package com.velnevio.mydefaultpname.menu;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString(of = {"id", "heading", "phoneHeading", "imageName", "action", "webLink", "externalLink",
		"accessibilityLabel", "btnImageTintColorRGBA", "btnTextColorRGBA", "hashtag"})
public class SecondaryMenuButton implements Serializable {

	// Values for popUpStyle, which has no initializer, so a button whose JSON omits popupstyle
	// keeps 0, the simple style.
	public static final int POPUPSTYLE_SIMPLE = 0;
	public static final int POPUPSTYLE_HTML = 1;

	@SerializedName("id")
	private String id = null;

	@SerializedName("heading")
	private String heading; 

	@SerializedName("phoneHeading")
	private String phoneHeading; 

	@SerializedName("imageName")
	private String imageName = null;

	@SerializedName("action")
	private int action;

	@SerializedName("activity")
	private int activity = 0;

	@SerializedName("activityMessage")
	private String activityMessage = null;

	@SerializedName("webLink")
	private String webLink = null;

	// Defaults to true, so a button without an externalLink key counts as external, because Gson
	// keeps field initializers when it can build the object through the no-argument constructor.
	@SerializedName("externalLink")
	private boolean externalLink = true;

	@SerializedName("accessibilityLabel")
	private String accessibilityLabel;

	@SerializedName("btnImageTintColorRGBA")
	private String btnImageTintColorRGBA = null;

	@SerializedName("btnTextColorRGBA")
	private String btnTextColorRGBA = null;

	@SerializedName("hashtag")
	private String hashtag = null;

	//Access restrictions (not part of hashCode or toString)
	@SerializedName("accessLevel")
	private String accessLevel = "";

	// The JSON key accessLevelErrMsg is bound to a longer field name, so its accessors are
	// getAccessLevelErrorMessage and setAccessLevelErrorMessage.
	@SerializedName("accessLevelErrMsg")
	private String accessLevelErrorMessage = "";

	@SerializedName("visualUnlockCodes")
	private String visualUnlockCodes = "";

	@SerializedName("audioUnlockCodes")
	private String audioUnlockCodes = "";

	@SerializedName("unlockCodeErrMsg")
	private String unlockCodeErrMsg = "";

	//Pop-up Info
	@SerializedName("popupstyle")
	private int popUpStyle;

	@SerializedName("popuptitle")
	private String popUpTitle;

	@SerializedName("popupbody")
	private String popUpBody;
	
	// No setter is generated, so outside callers can read this value but not change it, while Gson
	// still fills it from the infoId key by reflection.
	@SerializedName("infoId")
	@Setter(AccessLevel.NONE)
	private int infoPageId = 0;

	// Returns true for any instance of this class or of a subclass.
	public boolean canEqual(Object o) {
		return o instanceof SecondaryMenuButton;
	}

	@Override
	public int hashCode() {
		// Fields are folded in a fixed order as result = result * 59 + part, with int overflow
		// wrapping silently, and each null string contributes 43.
		final int PRIME = 59;
		int result = 1;
		String id = getId();
		// With id and heading both null, the result is 1*59+43 = 102, and then 102*59+43 = 6061.
		result = result * PRIME + (id == null ? 43 : id.hashCode());
		String heading = getHeading();
		result = result * PRIME + (heading == null ? 43 : heading.hashCode());
		String phoneHeading = getPhoneHeading();
		result = result * PRIME + (phoneHeading == null ? 43 : phoneHeading.hashCode());
		String imageName = getImageName();
		result = result * PRIME + (imageName == null ? 43 : imageName.hashCode());
		// The action int is added as is, so an action of 2 adds exactly 2 after the multiply.
		result = result * PRIME + getAction();
		String webLink = getWebLink();
		result = result * PRIME + (webLink == null ? 43 : webLink.hashCode());
		// True contributes 79 and false contributes 97, so toggling externalLink alone changes the
		// hash.
		result = result * PRIME + (isExternalLink() ? 79 : 97);
		String accessibilityLabel = getAccessibilityLabel();
		result = result * PRIME + (accessibilityLabel == null ? 43 : accessibilityLabel.hashCode());
		String btnImageTintColorRGBA = getBtnImageTintColorRGBA();
		result = result * PRIME + (btnImageTintColorRGBA == null ? 43 : btnImageTintColorRGBA.hashCode());
		String btnTextColorRGBA = getBtnTextColorRGBA();
		result = result * PRIME + (btnTextColorRGBA == null ? 43 : btnTextColorRGBA.hashCode());
		String hashtag = getHashtag();
		result = result * PRIME + (hashtag == null ? 43 : hashtag.hashCode());
		return result;
	}

}
