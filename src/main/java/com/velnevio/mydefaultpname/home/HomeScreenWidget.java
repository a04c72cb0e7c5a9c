/*
 * ORMLite row of table HomeScreenWidget holding one widget of a HomeScreenGrid: its size, images,
 * colours, text styles, link and access settings. Foreign columns tie it to a HomeScreenGrid and a
 * SponsorScreen. It owns icons, ad views and tile rows through eager foreign collections that
 * ORMLite fills when the widget is read. The three plain lists (ads, icons, rows) are not columns,
 * so only the collections come back from the table. ORMLite writes fields directly, so fields that
 * have only a getter still load from a row.
 */
package com.velnevio.mydefaultpname.home;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;
import com.velnevio.mydefaultpname.adview.AdView;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreen;
import com.velnevio.mydefaultpname.tiles.TileRow;
import java.io.Serializable;

/**
 * Every columnName equals its field name, and stored rows match only while these names stay as
 * they are.
 */
@DatabaseTable(tableName = "HomeScreenWidget")
public class HomeScreenWidget implements Serializable {

	@DatabaseField(columnName = "accessibilityLabel")
	private String accessibilityLabel;

	@DatabaseField(columnName = "action")
	private int action;

	/**
	 * Eager: reading a widget also runs the query for the AdView rows whose field referring to
	 * HomeScreenWidget holds this widget's id, so the collection is already filled when the widget
	 * is returned.
	 */
	@ForeignCollectionField(eager = true)
	private ForeignCollection<AdView> adViewCollection;

	/** The ad views of the widget JSON (saved into adViewCollection). */
	private java.util.List<AdView> ads;

	/**
	 * The mode fields (backgroundImageBlurMode, fitMode, roundMode, profileFormat) are bare ints
	 * whose codes this class neither names nor checks; any int is stored.
	 */
	@DatabaseField(columnName = "backgroundImageBlurMode")
	private int backgroundImageBlurMode;

	/**
	 * The image fields (backgroundPhoneImage, bgImage, heroImage1 to 3, imageName, landImage,
	 * phoneImage, portImage) are plain strings with getters only; nothing in this class picks one
	 * over another.
	 */
	@DatabaseField(columnName = "backgroundPhoneImage")
	private String backgroundPhoneImage;

	@DatabaseField(columnName = "bgImage")
	private String bgImage;

	/**
	 * Colours are kept as text in the forms their names give; in this class only iconTint becomes
	 * a colour int, through getIconTint.
	 */
	@DatabaseField(columnName = "bgRGBA")
	private String bgRGBA;

	@DatabaseField(columnName = "borderColor")
	private String borderColor;

	@DatabaseField(columnName = "borderRadius")
	private int borderRadius;

	@DatabaseField(columnName = "borderWidth")
	private double borderWidth;

	@DatabaseField(columnName = "eventFilterCode")
	private String eventFilterCode;

	@DatabaseField(columnName = "eventIdToLoad")
	private String eventIdToLoad;

	@DatabaseField(columnName = "externalLink")
	private boolean externalLink;

	@DatabaseField(columnName = "fitMode")
	private int fitMode;

	/**
	 * phoneFontScale and phoneTitleFontScale are stored beside fontScale and titleFontScale, but
	 * unlike phoneWidth and phoneHeight no method here chooses between the phone and general
	 * value.
	 */
	@DatabaseField(columnName = "fontScale")
	private float fontScale;

	/**
	 * Font sizes (fontSize, headingFontSize, titleFontSize) are strings, unlike the float scales,
	 * so any number in them is left to the reader to parse.
	 */
	@DatabaseField(columnName = "fontSize")
	private String fontSize;

	@DatabaseField(columnName = "footer")
	private String footer;

	@DatabaseField(columnName = "footerBgColor")
	private String footerBgColor;

	@DatabaseField(columnName = "footerColor")
	private String footerColor;

	@DatabaseField(columnName = "grabBagJsonAlt")
	private String grabBagJsonAlt;

	@DatabaseField(columnName = "grabBagJsonProd")
	private String grabBagJsonProd;

	@DatabaseField(columnName = "gradientImageName")
	private String gradientImageName;

	@DatabaseField(columnName = "heading")
	private String heading;

	@DatabaseField(columnName = "headingColor")
	private String headingColor;

	@DatabaseField(columnName = "headingFontSize")
	private String headingFontSize;

	@DatabaseField(columnName = "headingJustification")
	private String headingJustification;

	@DatabaseField(columnName = "headingLocation")
	private String headingLocation;

	/**
	 * The value getHeight(boolean) falls back to when phoneHeight is zero or below; as a float it
	 * keeps fractions such as 1.5.
	 */
	@DatabaseField(columnName = "height")
	private float height;

	@DatabaseField(columnName = "heightScale")
	private String heightScale;

	@DatabaseField(columnName = "heroImage1")
	private String heroImage1;

	@DatabaseField(columnName = "heroImage2")
	private String heroImage2;

	@DatabaseField(columnName = "heroImage3")
	private String heroImage3;

	/**
	 * Holds the owning grid's id; with foreignAutoRefresh ORMLite fetches the whole HomeScreenGrid
	 * on each read of a widget, and a widget saved with no grid stores null here.
	 */
	@DatabaseField(columnName = "homeScreenGrid", foreign = true, foreignAutoRefresh = true)
	private HomeScreenGrid homeScreenGrid;

	/**
	 * Filled from HomeScreenIcon rows whose homeScreenWidget column holds this widget's id; an
	 * icon enters it only after setHomeScreenWidget(this) and a save.
	 */
	@ForeignCollectionField(eager = true)
	private ForeignCollection<HomeScreenIcon> iconCollection;

	@DatabaseField(columnName = "iconJustification")
	private String iconJustification;

	@DatabaseField(columnName = "iconName")
	private String iconName;

	@DatabaseField(columnName = "iconTint")
	private String iconTint;

	/** The icons of the widget JSON (saved into iconCollection). */
	private java.util.List<HomeScreenIcon> icons;

	/**
	 * Assigned by the database when the row is created; a new object holds the Java default 0
	 * until then.
	 */
	@DatabaseField(columnName = "id", generatedId = true)
	private long id;

	@DatabaseField(columnName = "imageBorderColorHex")
	private String imageBorderColorHex;

	@DatabaseField(columnName = "imageBorderWidth")
	private int imageBorderWidth;

	@DatabaseField(columnName = "imageJustification")
	private String imageJustification;

	@DatabaseField(columnName = "imageName")
	private String imageName;

	@DatabaseField(columnName = "landImage")
	private String landImage;

	@DatabaseField(columnName = "maxRows")
	private int maxRows;

	@DatabaseField(columnName = "nameShadowOpacity")
	private float nameShadowOpacity;

	@DatabaseField(columnName = "phoneFontScale")
	private float phoneFontScale;

	/**
	 * Zero, the Java default, means no phone height, and so does any negative value:
	 * getHeight(boolean) then uses height.
	 */
	@DatabaseField(columnName = "phoneHeight")
	private float phoneHeight;

	@DatabaseField(columnName = "phoneImage")
	private String phoneImage;

	@DatabaseField(columnName = "phoneTitleFontScale")
	private float phoneTitleFontScale;

	/**
	 * Same rule for calculateWidgetWidth: zero or below falls back to width.
	 */
	@DatabaseField(columnName = "phoneWidth")
	private float phoneWidth;

	@DatabaseField(columnName = "pointsBackgroundColorRGB")
	private String pointsBackgroundColorRGB;

	@DatabaseField(columnName = "pointsTextColorHex")
	private String pointsTextColorHex;

	@DatabaseField(columnName = "portImage")
	private String portImage;

	@DatabaseField(columnName = "profileFormat")
	private int profileFormat;

	@DatabaseField(columnName = "roundMode")
	private int roundMode;

	/** The tile rows of the widget JSON (saved into tileRowCollection). */
	private java.util.List<TileRow> rows;

	/**
	 * A second foreign parent, refreshed in full on each read just like homeScreenGrid.
	 */
	@DatabaseField(columnName = "screen", foreign = true, foreignAutoRefresh = true)
	private SponsorScreen screen;

	@DatabaseField(columnName = "shortTitleTextColor")
	private String shortTitleTextColor;

	@DatabaseField(columnName = "subWidgetBgColor")
	private String subWidgetBgColor;

	@DatabaseField(columnName = "subWidgetFgColor")
	private String subWidgetFgColor;

	/**
	 * Eager like the other two collections; ORMLite matches TileRow rows through the TileRow field
	 * that refers to HomeScreenWidget.
	 */
	@ForeignCollectionField(eager = true)
	private ForeignCollection<TileRow> tileRowCollection;

	@DatabaseField(columnName = "title")
	private String title;

	@DatabaseField(columnName = "titleFontScale")
	private float titleFontScale;

	@DatabaseField(columnName = "titleFontSize")
	private String titleFontSize;

	@DatabaseField(columnName = "titleTextColor")
	private String titleTextColor;

	@DatabaseField(columnName = "type")
	private String type;

	@DatabaseField(columnName = "unixStart")
	private long unixStart;

	@DatabaseField(columnName = "webLink")
	private String webLink;

	@DatabaseField(columnName = "width")
	private float width;

	/**
	 * From here to titleBold the flags are plain booleans, false on a new object, each with an
	 * is-getter and no setter.
	 */
	@DatabaseField(columnName = "bgImageGradOn")
	private boolean bgImageGradOn;

	@DatabaseField(columnName = "bold")
	private boolean bold;

	@DatabaseField(columnName = "centerJustified")
	private boolean centerJustified;

	@DatabaseField(columnName = "daysDisplayed")
	private boolean daysDisplayed;

	@DatabaseField(columnName = "footerIsBold")
	private boolean footerIsBold;

	@DatabaseField(columnName = "fullScreen")
	private boolean fullScreen;

	@DatabaseField(columnName = "headingIsBold")
	private boolean headingIsBold;

	@DatabaseField(columnName = "headingShadow")
	private boolean headingShadow;

	@DatabaseField(columnName = "hoursDisplayed")
	private boolean hoursDisplayed;

	@DatabaseField(columnName = "imageRescaleToFullScreenAllowed")
	private boolean imageRescaleToFullScreenAllowed;

	@DatabaseField(columnName = "minsDisplayed")
	private boolean minsDisplayed;

	@DatabaseField(columnName = "phoneLandscapeRescaleAllowed")
	private boolean phoneLandscapeRescaleAllowed;

	@DatabaseField(columnName = "phoneRescaleAllowed")
	private boolean phoneRescaleAllowed;

	@DatabaseField(columnName = "secsDisplayed")
	private boolean secsDisplayed;

	@DatabaseField(columnName = "suppressPhonePortMode")
	private boolean suppressPhonePortMode;

	@DatabaseField(columnName = "titleBold")
	private boolean titleBold;

	/**
	 * Written only through setters; this class never reads appClientID or appEventID back, though
	 * they are stored in columns named as on HomeScreenIcon.
	 */
	@DatabaseField(columnName = "appClientID")
	private String appClientID;

	@DatabaseField(columnName = "appEventID")
	private String appEventID;

	@DatabaseField(columnName = "accessLevel")
	private String accessLevel;

	@DatabaseField(columnName = "accessLevelErrMsg")
	private String accessLevelErrMsg;

	/**
	 * Set-only like appClientID; no getter here reads it.
	 */
	@DatabaseField(columnName = "scanUrl")
	private String scanUrl;

	/**
	 * Guard for getIconTint: null, empty or whitespace-only text counts as no tint, e.g. "  "
	 * trims to length 0 and gives false, while " 255,0,0,1 " gives true.
	 */
	public boolean hasIconTint() {
		return iconTint != null && iconTint.trim().length() > 0;
	}

	/**
	 * Width in grid columns: the phone width where one is set for phones, else the width; no
	 * wider than the grid's columns.
	 */
	public float calculateWidgetWidth(int columns, boolean phone) {
		// A phone takes phoneWidth only when it is above zero: phone true, phoneWidth 0 and width
		// 3 picks 3; phone true with phoneWidth 2 picks 2.
		float chosen = phone && phoneWidth > 0.0f ? phoneWidth : width;
		// Caps only from above: width 3 on a 2-column grid gives 2.0, while 1.5 stays 1.5 and a
		// zero or negative width passes through unchanged.
		return Math.min(chosen, (float) columns);
	}

	/**
	 * Height in grid rows: the phone height where one is set for phones, else the height.
	 */
	public float getHeight(boolean phone) {
		// Unlike the width there is no cap: phone true with phoneHeight 2 gives 2 whatever height
		// is, and phone false always gives height.
		return phone && phoneHeight > 0.0f ? phoneHeight : height;
	}

	public String getAccessibilityLabel() {
		return accessibilityLabel;
	}

	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public ForeignCollection<AdView> getAdViewCollection() {
		return adViewCollection;
	}

	/**
	 * Replaces only the Java reference; the AdView rows stay linked through their own foreign
	 * column.
	 */
	public void setAdViewCollection(ForeignCollection<AdView> adViewCollection) {
		this.adViewCollection = adViewCollection;
	}

	/**
	 * The plain list, not adViewCollection; on a widget read from the table ORMLite leaves it null
	 * because it is no column.
	 */
	public java.util.List<AdView> getAds() {
		return ads;
	}

	public int getBackgroundImageBlurMode() {
		return backgroundImageBlurMode;
	}

	public void setBackgroundImageBlurMode(int backgroundImageBlurMode) {
		this.backgroundImageBlurMode = backgroundImageBlurMode;
	}

	public String getBackgroundPhoneImage() {
		return backgroundPhoneImage;
	}

	public String getBgImage() {
		return bgImage;
	}

	public String getBgRGBA() {
		return bgRGBA;
	}

	public String getBorderColor() {
		return borderColor;
	}

	public int getBorderRadius() {
		return borderRadius;
	}

	public void setBorderRadius(int borderRadius) {
		this.borderRadius = borderRadius;
	}

	public double getBorderWidth() {
		return borderWidth;
	}

	public void setBorderWidth(double borderWidth) {
		this.borderWidth = borderWidth;
	}

	public String getEventFilterCode() {
		return eventFilterCode;
	}

	public String getEventIdToLoad() {
		return eventIdToLoad;
	}

	public boolean getExternalLink() {
		return externalLink;
	}

	public void setExternalLink(boolean externalLink) {
		this.externalLink = externalLink;
	}

	public int getFitMode() {
		return fitMode;
	}

	public void setFitMode(int fitMode) {
		this.fitMode = fitMode;
	}

	public float getFontScale() {
		return fontScale;
	}

	public void setFontScale(float fontScale) {
		this.fontScale = fontScale;
	}

	public String getFontSize() {
		return fontSize;
	}

	public String getFooter() {
		return footer;
	}

	public String getFooterBgColor() {
		return footerBgColor;
	}

	public String getFooterColor() {
		return footerColor;
	}

	public String getGrabBagJsonAlt() {
		return grabBagJsonAlt;
	}

	public String getGrabBagJsonProd() {
		return grabBagJsonProd;
	}

	public String getGradientImageName() {
		return gradientImageName;
	}

	public String getHeading() {
		return heading;
	}

	public String getHeadingColor() {
		return headingColor;
	}

	public String getHeadingFontSize() {
		return headingFontSize;
	}

	public String getHeadingJustification() {
		return headingJustification;
	}

	public String getHeadingLocation() {
		return headingLocation;
	}

	/**
	 * The raw height with no phone override; getHeight(boolean) is the one that picks phoneHeight.
	 */
	public float getHeight() {
		return height;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public String getHeightScale() {
		return heightScale;
	}

	public String getHeroImage1() {
		return heroImage1;
	}

	public String getHeroImage2() {
		return heroImage2;
	}

	public String getHeroImage3() {
		return heroImage3;
	}

	public HomeScreenGrid getHomeScreenGrid() {
		return homeScreenGrid;
	}

	public void setHomeScreenGrid(HomeScreenGrid homeScreenGrid) {
		this.homeScreenGrid = homeScreenGrid;
	}

	public ForeignCollection<HomeScreenIcon> getIconCollection() {
		return iconCollection;
	}

	public String getIconJustification() {
		return iconJustification;
	}

	public String getIconName() {
		return iconName;
	}

	/** The icon tint ("r,g,b,a") as a colour; call only when hasIconTint(). */
	public int getIconTint() {
		// The untrimmed string is parsed, so spaces that hasIconTint trims away still reach
		// RgbaColors.parseColor.
		return app.util4.RgbaColors.parseColor(iconTint);
	}

	/**
	 * Like getAds, and like getRows: the plain list, null on a widget loaded from the table.
	 */
	public java.util.List<HomeScreenIcon> getIcons() {
		return icons;
	}

	public long getId() {
		return id;
	}

	/**
	 * Overrides the generated id; ORMLite finds the row by this id on update and delete.
	 */
	public void setId(long id) {
		this.id = id;
	}

	public String getImageBorderColorHex() {
		return imageBorderColorHex;
	}

	public int getImageBorderWidth() {
		return imageBorderWidth;
	}

	public void setImageBorderWidth(int imageBorderWidth) {
		this.imageBorderWidth = imageBorderWidth;
	}

	public String getImageJustification() {
		return imageJustification;
	}

	public String getImageName() {
		return imageName;
	}

	public String getLandImage() {
		return landImage;
	}

	public int getMaxRows() {
		return maxRows;
	}

	public float getNameShadowOpacity() {
		return nameShadowOpacity;
	}

	public float getPhoneFontScale() {
		return phoneFontScale;
	}

	public void setPhoneFontScale(float phoneFontScale) {
		this.phoneFontScale = phoneFontScale;
	}

	public float getPhoneHeight() {
		return phoneHeight;
	}

	public void setPhoneHeight(float phoneHeight) {
		this.phoneHeight = phoneHeight;
	}

	public String getPhoneImage() {
		return phoneImage;
	}

	public float getPhoneTitleFontScale() {
		return phoneTitleFontScale;
	}

	public void setPhoneTitleFontScale(float phoneTitleFontScale) {
		this.phoneTitleFontScale = phoneTitleFontScale;
	}

	public float getPhoneWidth() {
		return phoneWidth;
	}

	public void setPhoneWidth(float phoneWidth) {
		this.phoneWidth = phoneWidth;
	}

	public String getPointsBackgroundColorRGB() {
		return pointsBackgroundColorRGB;
	}

	public String getPointsTextColorHex() {
		return pointsTextColorHex;
	}

	public String getPortImage() {
		return portImage;
	}

	public int getProfileFormat() {
		return profileFormat;
	}

	public void setProfileFormat(int profileFormat) {
		this.profileFormat = profileFormat;
	}

	public int getRoundMode() {
		return roundMode;
	}

	public void setRoundMode(int roundMode) {
		this.roundMode = roundMode;
	}

	public java.util.List<TileRow> getRows() {
		return rows;
	}

	public SponsorScreen getScreen() {
		return screen;
	}

	public void setScreen(SponsorScreen screen) {
		this.screen = screen;
	}

	public String getShortTitleTextColor() {
		return shortTitleTextColor;
	}

	public String getSubWidgetBgColor() {
		return subWidgetBgColor;
	}

	public String getSubWidgetFgColor() {
		return subWidgetFgColor;
	}

	public ForeignCollection<TileRow> getTileRowCollection() {
		return tileRowCollection;
	}

	public String getTitle() {
		return title;
	}

	public float getTitleFontScale() {
		return titleFontScale;
	}

	public void setTitleFontScale(float titleFontScale) {
		this.titleFontScale = titleFontScale;
	}

	public String getTitleFontSize() {
		return titleFontSize;
	}

	public String getTitleTextColor() {
		return titleTextColor;
	}

	public String getType() {
		return type;
	}

	public long getUnixStart() {
		return unixStart;
	}

	public void setUnixStart(long unixStart) {
		this.unixStart = unixStart;
	}

	public String getWebLink() {
		return webLink;
	}

	public void setWebLink(String webLink) {
		this.webLink = webLink;
	}

	/**
	 * The raw width, uncapped; calculateWidgetWidth gives the phone-aware value limited to the
	 * column count.
	 */
	public float getWidth() {
		return width;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public boolean isBgImageGradOn() {
		return bgImageGradOn;
	}

	public boolean isBold() {
		return bold;
	}

	public boolean isCenterJustified() {
		return centerJustified;
	}

	public boolean isDaysDisplayed() {
		return daysDisplayed;
	}

	public boolean isFooterIsBold() {
		return footerIsBold;
	}

	public boolean isFullScreen() {
		return fullScreen;
	}

	public boolean isHeadingIsBold() {
		return headingIsBold;
	}

	public boolean isHeadingShadow() {
		return headingShadow;
	}

	public boolean isHoursDisplayed() {
		return hoursDisplayed;
	}

	public boolean isImageRescaleToFullScreenAllowed() {
		return imageRescaleToFullScreenAllowed;
	}

	public boolean isMinsDisplayed() {
		return minsDisplayed;
	}

	public boolean isPhoneLandscapeRescaleAllowed() {
		return phoneLandscapeRescaleAllowed;
	}

	public boolean isPhoneRescaleAllowed() {
		return phoneRescaleAllowed;
	}

	public boolean isSecsDisplayed() {
		return secsDisplayed;
	}

	public boolean isSuppressPhonePortMode() {
		return suppressPhonePortMode;
	}

	public boolean isTitleBold() {
		return titleBold;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public String getAccessLevel() {
		return accessLevel;
	}

	public void setAccessLevel(String accessLevel) {
		this.accessLevel = accessLevel;
	}

	public String getAccessLevelErrMsg() {
		return accessLevelErrMsg;
	}

	public void setAccessLevelErrMsg(String accessLevelErrMsg) {
		this.accessLevelErrMsg = accessLevelErrMsg;
	}

	public void setScanUrl(String scanUrl) {
		this.scanUrl = scanUrl;
	}
}
