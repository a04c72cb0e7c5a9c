/*
 * Holds presentation display settings that Gson fills from JSON through the SerializedName keys,
 * and the class is Serializable. The four day-button format getters pass their stored value
 * through resolveDateFormat, so codes "0" to "3" come out as date patterns while the setters keep
 * the raw value. The other getters return their field unchanged, and string settings with no
 * initializer stay null unless set. equals, hashCode and toString use only ten of the settings and
 * read the formats through the resolving getters.
 */
package com.velnevio.mydefaultpname.presentations;

import com.twitter.sdk.android.tweetui.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PresentationSettings implements Serializable {

    /**
     * Maps a config code to a date pattern. For example, "2" gives "E, MMM dd". Any other value,
     * including null, is returned unchanged if StringUtils.isNotEmpty accepts it, and otherwise becomes "E".
     */
    public static String resolveDateFormat(String configValue) {

        // Comparing from the constant side keeps a null input from throwing; matches are exact, so
        // "01" or " 2" are not codes and go on to the fallback.
        if ("0".equals(configValue)) return "EEEE";
        if ("1".equals(configValue)) return "E";
        if ("2".equals(configValue)) return "E, MMM dd";
        if ("3".equals(configValue)) return "EEEE, MMMM dd";

        // fallback
        if (StringUtils.isNotEmpty(configValue)) {
            // A non-code value is taken as a pattern already, e.g. "MMM d" is returned as it is.
            return configValue;
        }

        return "E";
    }

    // Class constants
    public static final int SHOW_SPEAKER_LIST_ABV_ABS = 0;
    public static final int SHOW_SPEAKER_LIST_UNDER_ABS = 1;

    public static final int NO_SUPER_SESSION_TIME = 0;
    public static final int SHOW_TIME_ABOVE_SESSION_CELL = 2;

    /**
     * Kept as raw text; nothing in this class parses it as a date.
     */
    @SerializedName("presentationEmbargoDate") private String presentationEmbargoDate;
    @SerializedName("checkinInstructions") private String checkinInstructions;

    // Whether or not to show time
    @SerializedName("showDateTime") private boolean showDateTime = true;

    // Date formats
    @SerializedName("myPlanDayBtnFmt") private String myPlanDayButtonFormat = "EEEE"; // Used for tabs on My Plan
    /**
     * Format fields hold either a code or a pattern; because the class has an implicit no-argument
     * constructor, Gson keeps these initializers for keys missing from the JSON.
     */
    @SerializedName("myPlanDayBtnPhoneFmt") private String myPlanDayButtonPhoneFormat = "E";  // Used for tabs on My Plan on a phone

    @SerializedName("isTabbedBrowseByDayEnabled") private boolean isTabbedBrowseByDayEnabled = true; // Used for tabs

    @SerializedName("presDayBtnFmt") private String presentationDayButtonFormat = "EEEE";  // Used for day tabs
    @SerializedName("presDayBtnPhoneFmt") private String presentationDayButtonPhoneFormat = "E";  // Used for day tabs on a phone

    // Super sessions
    @SerializedName("isSuperSessionsEnabled") private boolean superSessionsEnabled = false;  // Whether or not super sessions are enabled
    @SerializedName("browseBySuperSessionLabel") private String browseBySuperSessionLabel = "Browse By Super Sessions";  // Optional Custom label for super session buttons
    /**
     * An int line count with default 2; unlike numberOfSessionLines it takes part in equals and
     * hashCode.
     */
    @SerializedName("numSuperSessionLines") private int numberOfSuperSessionLines = 2;  // Number of Super Session Lines Currently

    @SerializedName("superSessionTimeDisplayMode") private int superSessionTimeDisplayMode = 1; // how to display super session times

    /**
     * Read through getAbstractDisplayMode and written through setPRESABSTRACTDISPLAYMODE; left out
     * of equals and hashCode.
     */
    @SerializedName("presentationAbstractScreenDisplayMode") private int PRESABSTRACTDISPLAYMODE = 0;

    /**
     * Has a getter but no setter, so no shown method changes it from its default of 2.
     */
    @SerializedName("numSessionLines") private int numberOfSessionLines = 2; // Number of Session Lines

    // CE Credit display setup
    @SerializedName("creditStartingText") private String ceStartingText;
    @SerializedName("creditEndingText") private String ceEndingText;
    @SerializedName("creditColor") private String ceCreditColor;

    /**
     * Held as strings rather than booleans; callers get the raw text, with no parsing here.
     */
    @SerializedName("creditShowOnMyPlan") private String ceShowCreditsOnMyPlan;
    @SerializedName("creditShowOnProfile") private String showCreditsOnProfile;

    // Progress bar for My Credits progress bar
    @SerializedName("myPlanTotalCreditsBarFlag") private String myPlanShowCredBar;
    @SerializedName("myPlanTotalCreditsBarBackground") private String myPlanCredBarBgColor;
    @SerializedName("myPlanTotalCreditsBarForeground") private String myPlanCredBarTextColor;
    @SerializedName("myPlanTotalCreditsBarURL") private String myPlanBarURL;
    @SerializedName("myPlanTotalCreditsBarExternalLink") private String myPlanLinkIsExternal;
    @SerializedName("myPlanTotalCreditsBarStartingText") private String myPlanTotalCreditsBarStartingText;
    @SerializedName("myPlanTotalCreditsBarEndingText") private String myPlanTotalCreditsBarEndingText;
    @SerializedName("myPlanTotalCreditsBarMax") private String myPlanTotalCreditsBarMax;

    // Pipe-separated values, split by getBrowseByTitleBCF()
    @SerializedName("browseByTitleBCF") private String browseByTitleBCF = "";

    public String[] getBrowseByTitleBCF() {
        // The pipe is escaped because split takes a regex: "a|b|c" gives three items, the default
        // "" gives one empty item, and trailing empty items are dropped, so "a|b|" gives two. A
        // non-null value is required, or this call throws.
        return browseByTitleBCF.split("\\|");
    }

    /**
     * Returns the same field as isShowDateTime.
     */
    public boolean showDateTime(){
        return showDateTime;
    }

    public String getMyPlanDayButtonFormat() {
        // Resolves on every call, e.g. a stored "3" returns "EEEE, MMMM dd" and a stored "0"
        // returns "EEEE".
        return resolveDateFormat(myPlanDayButtonFormat);
    }

    public String getMyPlanDayButtonPhoneFormat() {
        return resolveDateFormat(myPlanDayButtonPhoneFormat);
    }

    public String getPresentationDayButtonFormat() {
        // A stored "2" comes back as "E, MMM dd"; the phone variant below resolves the same way.
        return resolveDateFormat(presentationDayButtonFormat);
    }

    public String getPresentationDayButtonPhoneFormat() {
        return resolveDateFormat(presentationDayButtonPhoneFormat);
    }

    public int getAbstractDisplayMode() {
        return PRESABSTRACTDISPLAYMODE;
    }

    public String getBrowseBySuperSessionLabel() {
        return browseBySuperSessionLabel;
    }

    public String getCeCreditColor() {
        return ceCreditColor;
    }

    public String getCeEndingText() {
        return ceEndingText;
    }

    public String getCeShowCreditsOnMyPlan() {
        return ceShowCreditsOnMyPlan;
    }

    public String getCeStartingText() {
        return ceStartingText;
    }

    public String getCheckinInstructions() {
        return checkinInstructions;
    }

    public String getMyPlanBarURL() {
        return myPlanBarURL;
    }

    public String getMyPlanCredBarBgColor() {
        return myPlanCredBarBgColor;
    }

    public String getMyPlanCredBarTextColor() {
        return myPlanCredBarTextColor;
    }

    public String getMyPlanLinkIsExternal() {
        return myPlanLinkIsExternal;
    }

    public String getMyPlanShowCredBar() {
        return myPlanShowCredBar;
    }

    public String getMyPlanTotalCreditsBarEndingText() {
        return myPlanTotalCreditsBarEndingText;
    }

    public String getMyPlanTotalCreditsBarMax() {
        return myPlanTotalCreditsBarMax;
    }

    public String getMyPlanTotalCreditsBarStartingText() {
        return myPlanTotalCreditsBarStartingText;
    }

    public int getNumberOfSessionLines() {
        return numberOfSessionLines;
    }

    public int getNumberOfSuperSessionLines() {
        return numberOfSuperSessionLines;
    }

    public String getPresentationEmbargoDate() {
        return presentationEmbargoDate;
    }

    public String getShowCreditsOnProfile() {
        return showCreditsOnProfile;
    }

    public int getSuperSessionTimeDisplayMode() {
        return superSessionTimeDisplayMode;
    }

    public boolean isShowDateTime() {
        return showDateTime;
    }

    public boolean isSuperSessionsEnabled() {
        return superSessionsEnabled;
    }

    public boolean isTabbedBrowseByDayEnabled() {
        return isTabbedBrowseByDayEnabled;
    }

    public void setBrowseBySuperSessionLabel(String browseBySuperSessionLabel) {
        this.browseBySuperSessionLabel = browseBySuperSessionLabel;
    }

    public void setBrowseByTitleBCF(String browseByTitleBCF) {
        this.browseByTitleBCF = browseByTitleBCF;
    }

    public void setCeCreditColor(String ceCreditColor) {
        this.ceCreditColor = ceCreditColor;
    }

    public void setCeEndingText(String ceEndingText) {
        this.ceEndingText = ceEndingText;
    }

    public void setCeShowCreditsOnMyPlan(String ceShowCreditsOnMyPlan) {
        this.ceShowCreditsOnMyPlan = ceShowCreditsOnMyPlan;
    }

    public void setCeStartingText(String ceStartingText) {
        this.ceStartingText = ceStartingText;
    }

    public void setCheckinInstructions(String checkinInstructions) {
        this.checkinInstructions = checkinInstructions;
    }

    public void setMyPlanBarURL(String myPlanBarURL) {
        this.myPlanBarURL = myPlanBarURL;
    }

    public void setMyPlanCredBarBgColor(String myPlanCredBarBgColor) {
        this.myPlanCredBarBgColor = myPlanCredBarBgColor;
    }

    public void setMyPlanCredBarTextColor(String myPlanCredBarTextColor) {
        this.myPlanCredBarTextColor = myPlanCredBarTextColor;
    }

    /**
     * Stores the raw value; the resolved pattern appears only through the getter.
     */
    public void setMyPlanDayButtonFormat(String myPlanDayButtonFormat) {
        this.myPlanDayButtonFormat = myPlanDayButtonFormat;
    }

    public void setMyPlanDayButtonPhoneFormat(String myPlanDayButtonPhoneFormat) {
        this.myPlanDayButtonPhoneFormat = myPlanDayButtonPhoneFormat;
    }

    public void setMyPlanLinkIsExternal(String myPlanLinkIsExternal) {
        this.myPlanLinkIsExternal = myPlanLinkIsExternal;
    }

    public void setMyPlanShowCredBar(String myPlanShowCredBar) {
        this.myPlanShowCredBar = myPlanShowCredBar;
    }

    public void setMyPlanTotalCreditsBarEndingText(String myPlanTotalCreditsBarEndingText) {
        this.myPlanTotalCreditsBarEndingText = myPlanTotalCreditsBarEndingText;
    }

    public void setMyPlanTotalCreditsBarStartingText(String myPlanTotalCreditsBarStartingText) {
        this.myPlanTotalCreditsBarStartingText = myPlanTotalCreditsBarStartingText;
    }

    public void setNumberOfSuperSessionLines(int numberOfSuperSessionLines) {
        this.numberOfSuperSessionLines = numberOfSuperSessionLines;
    }

    /**
     * Sets the field read by getAbstractDisplayMode.
     */
    public void setPRESABSTRACTDISPLAYMODE(int mode) {
        PRESABSTRACTDISPLAYMODE = mode;
    }

    public void setPresentationDayButtonFormat(String presentationDayButtonFormat) {
        this.presentationDayButtonFormat = presentationDayButtonFormat;
    }

    public void setPresentationDayButtonPhoneFormat(String presentationDayButtonPhoneFormat) {
        this.presentationDayButtonPhoneFormat = presentationDayButtonPhoneFormat;
    }

    public void setShowCreditsOnProfile(String showCreditsOnProfile) {
        this.showCreditsOnProfile = showCreditsOnProfile;
    }

    public void setShowDateTime(boolean showDateTime) {
        this.showDateTime = showDateTime;
    }

    public void setSuperSessionTimeDisplayMode(int superSessionTimeDisplayMode) {
        this.superSessionTimeDisplayMode = superSessionTimeDisplayMode;
    }

    public void setSuperSessionsEnabled(boolean superSessionsEnabled) {
        this.superSessionsEnabled = superSessionsEnabled;
    }

    public void setTabbedBrowseByDayEnabled(boolean isTabbedBrowseByDayEnabled) {
        this.isTabbedBrowseByDayEnabled = isTabbedBrowseByDayEnabled;
    }

    /**
     * Called on the other object inside equals, so a subclass can override it to refuse equality
     * with plain instances and keep equals symmetric.
     */
    public boolean canEqual(Object other) {
        return other instanceof PresentationSettings;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof PresentationSettings)) {
            return false;
        }
        PresentationSettings other = (PresentationSettings) o;
        if (!other.canEqual(this)) {
            return false;
        }
        if (isShowDateTime() != other.isShowDateTime()) {
            return false;
        }
        String thisMyPlanFormat = getMyPlanDayButtonFormat();
        String otherMyPlanFormat = other.getMyPlanDayButtonFormat();
        // Null-safe comparison: two nulls match, while a null and a non-null do not.
        if (thisMyPlanFormat == null ? otherMyPlanFormat != null : !thisMyPlanFormat.equals(otherMyPlanFormat)) {
            return false;
        }
        String thisMyPlanPhoneFormat = getMyPlanDayButtonPhoneFormat();
        String otherMyPlanPhoneFormat = other.getMyPlanDayButtonPhoneFormat();
        if (thisMyPlanPhoneFormat == null ? otherMyPlanPhoneFormat != null
                : !thisMyPlanPhoneFormat.equals(otherMyPlanPhoneFormat)) {
            return false;
        }
        if (isTabbedBrowseByDayEnabled() != other.isTabbedBrowseByDayEnabled()) {
            return false;
        }
        String thisPresFormat = getPresentationDayButtonFormat();
        String otherPresFormat = other.getPresentationDayButtonFormat();
        if (thisPresFormat == null ? otherPresFormat != null : !thisPresFormat.equals(otherPresFormat)) {
            return false;
        }
        String thisPresPhoneFormat = getPresentationDayButtonPhoneFormat();
        String otherPresPhoneFormat = other.getPresentationDayButtonPhoneFormat();
        if (thisPresPhoneFormat == null ? otherPresPhoneFormat != null
                : !thisPresPhoneFormat.equals(otherPresPhoneFormat)) {
            return false;
        }
        if (isSuperSessionsEnabled() != other.isSuperSessionsEnabled()) {
            return false;
        }
        String thisLabel = getBrowseBySuperSessionLabel();
        String otherLabel = other.getBrowseBySuperSessionLabel();
        if (thisLabel == null ? otherLabel != null : !thisLabel.equals(otherLabel)) {
            return false;
        }
        if (getNumberOfSuperSessionLines() != other.getNumberOfSuperSessionLines()) {
            return false;
        }
        return getSuperSessionTimeDisplayMode() == other.getSuperSessionTimeDisplayMode();
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + (isShowDateTime() ? 79 : 97);
        String myPlanFormat = getMyPlanDayButtonFormat();
        result = result * PRIME + (myPlanFormat == null ? 43 : myPlanFormat.hashCode());
        String myPlanPhoneFormat = getMyPlanDayButtonPhoneFormat();
        result = result * PRIME + (myPlanPhoneFormat == null ? 43 : myPlanPhoneFormat.hashCode());
        result = result * PRIME + (isTabbedBrowseByDayEnabled() ? 79 : 97);
        String presFormat = getPresentationDayButtonFormat();
        result = result * PRIME + (presFormat == null ? 43 : presFormat.hashCode());
        String presPhoneFormat = getPresentationDayButtonPhoneFormat();
        result = result * PRIME + (presPhoneFormat == null ? 43 : presPhoneFormat.hashCode());
        result = result * PRIME + (isSuperSessionsEnabled() ? 79 : 97);
        String label = getBrowseBySuperSessionLabel();
        result = result * PRIME + (label == null ? 43 : label.hashCode());
        result = result * PRIME + getNumberOfSuperSessionLines();
        result = result * PRIME + getSuperSessionTimeDisplayMode();
        return result;
    }

    @Override
    public String toString() {
        return "PresentationSettings(showDateTime=" + isShowDateTime() + ", myPlanDayButtonFormat="
                + getMyPlanDayButtonFormat() + ", myPlanDayButtonPhoneFormat=" + getMyPlanDayButtonPhoneFormat()
                + ", isTabbedBrowseByDayEnabled=" + isTabbedBrowseByDayEnabled() + ", presentationDayButtonFormat="
                + getPresentationDayButtonFormat() + ", presentationDayButtonPhoneFormat="
                + getPresentationDayButtonPhoneFormat() + ", superSessionsEnabled=" + isSuperSessionsEnabled()
                + ", browseBySuperSessionLabel=" + getBrowseBySuperSessionLabel() + ", numberOfSuperSessionLines="
                + getNumberOfSuperSessionLines() + ", superSessionTimeDisplayMode=" + getSuperSessionTimeDisplayMode()
                + ")";
    }

}
