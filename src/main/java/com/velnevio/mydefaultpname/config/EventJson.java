/*
 * Holds the event configuration sent by the server. parse builds it from JSON with Gson, and
 * Lombok and hand-written accessors expose it. The constructor is private, so outside code gets
 * instances only from parse. Most section getters replace a missing section with a default object:
 * some store that default in the field, and others return a fresh one on each call. Task logo URIs
 * are built from the base URL, which its getter normalises to end in a slash. Equality, hashing
 * and toString read fields through these getters, so calling them can fill null sections with
 * defaults.
 */
package com.velnevio.mydefaultpname.config;

import android.webkit.URLUtil;

import com.velnevio.mydefaultpname.account.AccountJson;
import com.velnevio.mydefaultpname.appusers.AppUserJson;
import com.velnevio.mydefaultpname.attendees.profileEditor.ProfileEditorData;
import com.velnevio.mydefaultpname.documents.DocumentListSettings;
import com.velnevio.mydefaultpname.feed.FeedSettings;
import com.velnevio.mydefaultpname.posters.PosterSettings;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;
import com.velnevio.mydefaultpname.tasks.TaskJson;
import com.velnevio.mydefaultpname.tutorial.TutorialSettings;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.twitter.sdk.android.tweetui.StringUtils;

import app.model.TextHolder;

import org.greenrobot.eventbus.EventBus;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.lang.reflect.Type;

@Getter
@Setter
public class EventJson implements Serializable {
    /**
     * Private, yet parse uses it for its empty fallback, and the instance creator below uses it as
     * the enclosing object for GeneralSettings.
     */
    private EventJson() {
    }

    /**
     * Never returns null. Input the StringUtils.isNotEmpty check rejects, or JSON that fails to parse, gives an
     * instance with every field null. The failure is reported through EventBus and not thrown.
     */
    public static EventJson parse(final String json) {
        if (StringUtils.isNotEmpty(json)) {
            final Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GeneralSettings.class, new InstanceCreator<GeneralSettings>() {
                        @Override
                        public GeneralSettings createInstance(final Type type) {
                            // The throwaway EventJson only serves as the enclosing instance; it is
                            // not the object being parsed.
                            return new EventJson().new GeneralSettings();
                        }
                    })
                    .create();
            try {
                return (EventJson) gson.fromJson(json, EventJson.class);
            } catch (final Exception e) {
                // The message goes to subscribers of the default EventBus as a TextHolder, and
                // control then falls through to the empty fallback below.
                EventBus.getDefault().post(new TextHolder(
                        "There was an issue parsing the Event Json passed from the server.  Please correct this issue: " +
                        e.getMessage()
                ));
            }
        }
        return new EventJson();
    }

    private String imageBaseUrl;
    /**
     * Adds a trailing slash so a file name can be appended directly. "cdn/img" becomes "cdn/img/",
     * while null and "cdn/img/" come back unchanged and an empty string becomes "/". The stored
     * field is not changed.
     */
    public String getImageBaseUrl() {
        if (imageBaseUrl == null || imageBaseUrl.endsWith("/")) return imageBaseUrl;

        return imageBaseUrl + "/";
    }

    /**
     * tasks and settings use their field names as JSON keys, and the other sections map from the
     * key in their SerializedName.
     */
    private TaskJson tasks;
    private EventSettings settings;
    @SerializedName("general")               private GeneralSettings generalSettings;
    @SerializedName("badges")                private BadgeSettings badgeSettings;
    @SerializedName("sessions")              private SessionSettings sessionSettings;
    @SerializedName("expo")                  private ExpoSettings expoSettings;
    @SerializedName("appusers")              private AppUserJson appUserJson;
    @SerializedName("account")               private AccountJson accountJson;
    @SerializedName("posters")               private PosterSettings posterSettings;
    @SerializedName("boost")                 private BoostSettings boostSettings;
    @SerializedName("activityfeed")          private FeedSettings feedSettings;
    @SerializedName("profileEditorJson")     private ProfileEditorData profileEditorData;
    @SerializedName("hamburger")             private HamburgerSettings hamburgerSettings;
    @SerializedName("docsList")              private DocumentListSettings documentListSettings;
    @SerializedName("presentations")         private PresentationSettings presentationSettings;
    @SerializedName("tutorial")              private TutorialSettings tutorialSettings;

    /**
     * Returns a new default on each call without storing it, so changes to that default are lost;
     * getPresentationSettings behaves the same way.
     */
    public HamburgerSettings getHamburgerSettings() {
        return hamburgerSettings == null ? new HamburgerSettings() : hamburgerSettings;
    }

    public PresentationSettings getPresentationSettings() {
        return presentationSettings == null ? new PresentationSettings() : presentationSettings;
    }

    /**
     * Stores the default on the first call, so later calls return the same object and changes to
     * it persist. The poster, boost, session, feed and general getters work the same way.
     */
    public ExpoSettings getExpoSettings() {
        if (expoSettings == null) expoSettings = new ExpoSettings();
        return expoSettings;
    }

    public PosterSettings getPosterSettings() {
        if (posterSettings == null) posterSettings = new PosterSettings();
        return posterSettings;
    }

    public BoostSettings getBoostSettings() {
        if (boostSettings == null) boostSettings = new BoostSettings();
        return boostSettings;
    }

    public SessionSettings getSessionSettings() {
        if (sessionSettings == null) sessionSettings = new SessionSettings();
        return sessionSettings;
    }

    public FeedSettings getFeedSettings() {
        if (feedSettings == null) feedSettings = new FeedSettings();
        return feedSettings;
    }

    public GeneralSettings getGeneralSettings() {
        if (generalSettings == null) generalSettings = new GeneralSettings();
        return generalSettings;
    }

    /**
     * Uses the logo image name unchanged when URLUtil accepts it as a full URL, and otherwise
     * prefixes the normalised base URL. For example, base "cdn/img" and name "logo.png" give
     * "cdn/img/logo.png". The result is empty when tasks, images or logo is missing, or when a
     * prefix is needed but no base URL is set.
     */
    public String getTaskLogoUri() {
        String result = "";
        if (tasks != null &&
            tasks.getImages() != null &&
            tasks.getImages().getLogo() != null) {
            if (URLUtil.isValidUrl(tasks.getImages().getLogo().getImageName())) {
                result = tasks.getImages().getLogo().getImageName();
            } else {
                if (getImageBaseUrl() != null) {
                    result = getImageBaseUrl() + tasks.getImages().getLogo().getImageName();
                }
            }
        }
        return result;
    }

    /**
     * Unlike getTaskLogoUri, this always prefixes the base URL, even when the image name is
     * already a full URL. The result is empty when the base URL or the logo is missing.
     */
    public String getTaskLogoBaseUri() {
        String result = "";
        if (getImageBaseUrl() != null) {
            if (tasks != null &&
                tasks.getImages() != null &&
                tasks.getImages().getLogo() != null) {
                result = getImageBaseUrl() + tasks.getImages().getLogo().getImageName();
            }
        }
        return result;
    }

    /**
     * True only when a tutorial section exists and lists at least one sponsor screen widget.
     */
    public boolean hasTutorial() {
        return tutorialSettings != null &&
                tutorialSettings.getSponsorScreenWidgets().size() > 0;
    }

    /**
     * equals calls this on the other object, so a subclass that overrides it can refuse equality
     * with a plain EventJson and keep equals symmetric.
     */
    public boolean canEqual(final Object other) {
        return other instanceof EventJson;
    }

    // general, badge, session and expo settings take no part in equality
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof EventJson)) return false;
        final EventJson other = (EventJson) o;
        if (!other.canEqual(this)) return false;
        // The comparison goes through the getter, so "cdn/img" and "cdn/img/" count as equal.
        if (!same(getImageBaseUrl(), other.getImageBaseUrl())) return false;
        if (!same(getTasks(), other.getTasks())) return false;
        if (!same(getSettings(), other.getSettings())) return false;
        if (!same(getAppUserJson(), other.getAppUserJson())) return false;
        if (!same(getAccountJson(), other.getAccountJson())) return false;
        // From here on, getters substitute defaults for null sections. The poster, boost and feed
        // getters also store those defaults in both objects as a side effect.
        if (!same(getHamburgerSettings(), other.getHamburgerSettings())) return false;
        if (!same(getDocumentListSettings(), other.getDocumentListSettings())) return false;
        if (!same(getPresentationSettings(), other.getPresentationSettings())) return false;
        if (!same(getTutorialSettings(), other.getTutorialSettings())) return false;
        if (!same(getPosterSettings(), other.getPosterSettings())) return false;
        if (!same(getBoostSettings(), other.getBoostSettings())) return false;
        if (!same(getFeedSettings(), other.getFeedSettings())) return false;
        if (!same(getProfileEditorData(), other.getProfileEditorData())) return false;
        return true;
    }

    /**
     * Two nulls are equal, and a null never equals a non-null value.
     */
    private static boolean same(final Object first, final Object second) {
        return first == null ? second == null : first.equals(second);
    }

    @Override
    public int hashCode() {
        // Folds in each field in the same order and through the same getters as equals, so equal
        // objects hash alike. Starting from 1, the result after the first field is 59 plus that
        // field's hash.
        final int prime = 59;
        int result = 1;
        result = result * prime + hash(getImageBaseUrl());
        result = result * prime + hash(getTasks());
        result = result * prime + hash(getSettings());
        result = result * prime + hash(getAppUserJson());
        result = result * prime + hash(getAccountJson());
        result = result * prime + hash(getHamburgerSettings());
        result = result * prime + hash(getDocumentListSettings());
        result = result * prime + hash(getPresentationSettings());
        result = result * prime + hash(getTutorialSettings());
        result = result * prime + hash(getPosterSettings());
        result = result * prime + hash(getBoostSettings());
        result = result * prime + hash(getFeedSettings());
        result = result * prime + hash(getProfileEditorData());
        return result;
    }

    private static int hash(final Object value) {
        // A null value adds the fixed 43 in place of a hash.
        return value == null ? 43 : value.hashCode();
    }

    @Override
    public String toString() {
        // Reads through the getters, so null sections print as defaults, and the poster, boost and
        // feed defaults are stored in their fields.
        return "EventJson(imageBaseUrl=" + getImageBaseUrl() + ", tasks=" + getTasks() + ", settings=" + getSettings()
                + ", appUserJson=" + getAppUserJson() + ", accountJson=" + getAccountJson() + ", hamburgerSettings="
                + getHamburgerSettings() + ", documentListSettings=" + getDocumentListSettings()
                + ", presentationSettings=" + getPresentationSettings() + ", tutorialSettings=" + getTutorialSettings()
                + ", posterSettings=" + getPosterSettings() + ", boostSettings=" + getBoostSettings()
                + ", feedSettings=" + getFeedSettings() + ", $profileEditorData=" + getProfileEditorData() + ")";
    }

    /**
     * Non-static inner class that holds hex colour pairs (background and foreground) for blue,
     * yellow and red messages. Each instance needs an enclosing EventJson, which is why parse
     * registers an instance creator for it.
     */
    @Getter
    @Setter
    public class GeneralSettings implements Serializable {
        @SerializedName("blueMessageColorBG")      private String blueMessageColorBG       = "#80B2B8";
        @SerializedName("blueMessageColorFG")      private String blueMessageColorFG       = "#ffffff";

        @SerializedName("yellowMessageColorBG")    private String yellowMessageColorBG     = "#FCB315";
        @SerializedName("yellowMessageColorFG")    private String yellowMessageColorFG     = "#ffffff";

        @SerializedName("redMessageColorBG")       private String redMessageColorBG        = "#EE6332";
        @SerializedName("redMessageColorFG")       private String redMessageColorFG        = "#ffffff";
    }
}
