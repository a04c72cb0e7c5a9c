/*
 * Holds role-id lists from the event JSON that decide which users see boost features, phone
 * numbers and the speaker-ready QR button; Gson fills them by their SerializedName keys. Each list
 * starts empty and keeps that value when its key is absent. When the key is present with a JSON
 * null, Gson stores null. Most getters then hand out a fresh empty list, but the speaker and
 * app-user getters return the field as it is.
 */
package com.velnevio.mydefaultpname.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The "boost" settings of the event JSON: the role ids that count as speakers and as app users.
 */
public class BoostSettings implements Serializable {
    /**
     * These two fields have no null guard in their getters, so a JSON null here reaches callers as
     * null.
     */
    @SerializedName("boostSpeakerRoles")    private List<String> boostSpeakerRoles = new ArrayList<>();
    @SerializedName("boostAppUserRoles")    private List<String> boostAppUserRoles = new ArrayList<>();
    // The role ids that see team members, presentations' boost data, phone numbers and the
    // speaker-ready QR button.
    @SerializedName("boostTeamMemberRoles")        private List<String> boostTeamMemberRoles = new ArrayList<>();
    @SerializedName("boostPresentationRoles")      private List<String> boostPresentationRoles = new ArrayList<>();
    @SerializedName("boostSpeakerPhoneRoles")      private List<String> boostSpeakerPhoneRoles = new ArrayList<>();
    @SerializedName("boostPresenterPhoneRoles")    private List<String> boostPresenterPhoneRoles = new ArrayList<>();
    @SerializedName("boostAppUserPhoneRoles")      private List<String> boostAppUserPhoneRoles = new ArrayList<>();
    @SerializedName("boostTeamMemberPhoneRoles")   private List<String> boostTeamMemberPhoneRoles = new ArrayList<>();
    @SerializedName("speakerReadyQrButtonRoles")   private List<String> speakerReadyQrButtonRoles = new ArrayList<>();
    @SerializedName("boostPresenterRoles")         private List<String> boostPresenterRoles = new ArrayList<>();

    public List<String> getBoostSpeakerRoles() {
        return boostSpeakerRoles;
    }

    public List<String> getBoostAppUserRoles() {
        return boostAppUserRoles;
    }

    public List<String> getBoostTeamMemberRoles() {
        // The fresh list is not stored back, so each call on a null field returns a new empty
        // list, and adding to it changes nothing here.
        return boostTeamMemberRoles == null ? new ArrayList<>() : boostTeamMemberRoles;
    }

    public List<String> getBoostPresentationRoles() {
        return boostPresentationRoles == null ? new ArrayList<>() : boostPresentationRoles;
    }

    public List<String> getBoostSpeakerPhoneRoles() {
        return boostSpeakerPhoneRoles == null ? new ArrayList<>() : boostSpeakerPhoneRoles;
    }

    public List<String> getBoostPresenterPhoneRoles() {
        return boostPresenterPhoneRoles == null ? new ArrayList<>() : boostPresenterPhoneRoles;
    }

    /** The role ids that see the poster presenters' boost menu. */
    public List<String> getBoostPresenterRoles() {
        // Same null rule as the getters above: a JSON null gives an empty list, never null.
        return boostPresenterRoles == null ? new ArrayList<>() : boostPresenterRoles;
    }

    public List<String> getBoostAppUserPhoneRoles() {
        return boostAppUserPhoneRoles == null ? new ArrayList<>() : boostAppUserPhoneRoles;
    }

    public List<String> getBoostTeamMemberPhoneRoles() {
        return boostTeamMemberPhoneRoles == null ? new ArrayList<>() : boostTeamMemberPhoneRoles;
    }

    /**
     * Callers can test contains on the result without a null check; with a JSON null the test is
     * simply false.
     */
    public List<String> getSpeakerReadyQrButtonRoles() {
        return speakerReadyQrButtonRoles == null ? new ArrayList<>() : speakerReadyQrButtonRoles;
    }
}
