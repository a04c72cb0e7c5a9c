/*
 * Holds a whole secondary menu as read from JSON by Gson: bar and image settings, default button
 * colors, menu-wide access and unlock fields, and two lists of SecondaryMenuButton. Lombok
 * generates the accessors, equals, hashCode and toString. The dev button list and the three unlock
 * fields are left out of equals, hashCode and toString alike.
 */
package com.velnevio.mydefaultpname.menu;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(exclude = {"devHsMenuBtns", "visualUnlockCodes", "audioUnlockCodes", "unlockCodeErrMsg"})
@ToString(exclude = {"devHsMenuBtns", "visualUnlockCodes", "audioUnlockCodes", "unlockCodeErrMsg"})
public class SecondaryMenuJson implements Serializable {

	@SerializedName("imageUrl")
	private String imageUrl = null;
	@SerializedName("barImage")
	private String barImage = null;
	@SerializedName("barColorRGBA")
	private String barColorRGBA = null;
	// A primitive with no initializer, so it stays false when the JSON has no loadImage key.
	@SerializedName("loadImage")
	private boolean loadImage;
	@SerializedName("hsMenuBtns")
	private List<SecondaryMenuButton> hsMenuBtns = null;
	// Filled from the dev2HsMenuBtns key; because this list is excluded from equality, two menus
	// that differ only here compare equal.
	@SerializedName("dev2HsMenuBtns")
	private List<SecondaryMenuButton> devHsMenuBtns = null;
	@SerializedName("btnTextColorRGBA")
	private String btnTextColorRGBA = null;
	@SerializedName("btnImageTintColorRGBA")
	private String btnImageTintColorRGBA = null;

	@SerializedName("accessLevel")
	private String accessLevel = "";
	@SerializedName("accessLevelErrMsg")
	private String accessLevelErrorMessage = "";
	@SerializedName("visualUnlockCodes")
	private String visualUnlockCodes = "";
	@SerializedName("audioUnlockCodes")
	private String audioUnlockCodes = "";
	@SerializedName("unlockCodeErrMsg")
	private String unlockCodeErrMsg = "";

	// Lombok's generated equals calls the other object's canEqual, so equality requires both
	// objects to be instances of this class.
	public boolean canEqual(Object o) {
		return o instanceof SecondaryMenuJson;
	}

}
